/*
 * Declares two reads returned as Flows: one page of the products in a series, and the latest
 * unique detail for a book.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.response.SeriesProductList
import jp.quatenex.linemanga.android.data.BookDetailResult

import kotlinx.coroutines.flow.Flow

interface SeriesProductListRepository {

    fun getProductList(
        page: Int,
        seriesId: String
    ): Flow<SeriesProductList>

    fun getLatestUniqueBookDetail(bookId: String): Flow<BookDetailResult.Result>
}
