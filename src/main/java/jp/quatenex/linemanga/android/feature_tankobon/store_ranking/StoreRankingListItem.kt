/*
 * Pairs a book with one ranking row's display data: the isGarriFenCoinBack flag and the primary
 * and secondary action button types.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import jp.quatenex.linemanga.android.data.Book

data class StoreRankingListItem(
    val book: Book,
    val isGarriFenCoinBack: Boolean,
    val primaryActionButtonType: StoreRankingListPrimaryActionButtonType,
    val secondaryActionButtonType: StoreRankingListSecondaryActionButtonType,
)
