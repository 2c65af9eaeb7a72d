/*
 * Callbacks the list-style ranking screen raises for row taps and loaded pages, on top of the
 * retry and error callbacks it inherits.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import jp.quatenex.linemanga.android.data.Book

/**
 * [StoreRankingScreen] 用の interface
 *
 */
interface StoreRankingListScreenListener : StoreRankingScreenListener {
    fun onPrimaryActionClick(position: Int, data: Book)
    fun onSecondaryActionClick(position: Int, data: Book)
    /**
     * Passes the index range together with the books loaded.
     */
    fun onBooksLoaded(startIndex: Int, maxIndex: Int, books: List<Book>)
    fun onBookItemClick(position: Int, data: Book)
    fun onBookDetailClick(position: Int, data: Book)
}
