/*
 * Bundles one list item's book data: id, title, thumbnail and two required flags, with captions,
 * rating, coin-back flag and both buttons optional.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable

/**
 * Declares instances immutable to Compose, so equal models can let composables skip recomposition.
 */
@Immutable
data class ListItemBookModel(
    val id: String,
    val title: ListItemBookTitle,
    val thumbnail: ListItemBookThumbnail,
    val firstCaption: String? = null,
    val secondCaption: String? = null,
    val rating: ListItemBookRatingBar? = null,
    val bottomCaption: String? = null,
    val showGarriFenCoinBack: Boolean = false,
    val showOptionMenu: Boolean,
    val primaryActionButton: ListItemBookPrimaryActionButton? = null,
    val secondaryActionButton: ListItemBookSecondaryActionButton? = null,
    val showDivider: Boolean,
)
