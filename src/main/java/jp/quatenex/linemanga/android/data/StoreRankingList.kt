/*
 * Holds one page of ranked books, plus its ranking type, page number and whether more pages
 * follow.
 */
package jp.quatenex.linemanga.android.data

data class StoreRankingList(
    val items: List<BookDTO>,
    val type: StoreRankingType,
    val hasNext: Boolean,
    val page: Int,
)
