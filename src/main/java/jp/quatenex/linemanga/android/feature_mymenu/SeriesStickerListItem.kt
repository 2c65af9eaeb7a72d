/*
 * Pairs a book with the primary and secondary action button kinds chosen for its row.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.Book

data class SeriesStickerListItem(
    val book: Book,
    val primaryActionButtonType: SeriesStickerPrimaryActionButtonType,
    val secondaryActionButtonType: SeriesStickerSecondaryActionButtonType,
)
