/*
 * Pairs thumbnails with an optional placeholder color and a batch that defaults to Nothing.
 */
package jp.quatenex.linemanga.android.data

import androidx.annotation.ColorInt

data class ListItemBookThumbnail(
    val thumbnails: Thumbnails,
    @ColorInt val placeHolderColorInt: Int? = null,
    val batch: ListItemBookThumbnailBatch = ListItemBookThumbnailBatch.Nothing
)
