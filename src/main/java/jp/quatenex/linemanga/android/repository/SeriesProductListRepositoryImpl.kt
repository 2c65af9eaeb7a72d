/*
 * Implements SeriesProductListRepository by passing each API call to singleEmitOnIOThread and
 * yielding its result field. SeriesApi serves product pages and BookApi2 serves book detail.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.SeriesApi
import jp.quatenex.linemanga.android.data.api.response.SeriesProductList
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread

import kotlinx.coroutines.flow.Flow

class SeriesProductListRepositoryImpl(
    private val api: SeriesApi,
    private val bookApi: BookApi2
) : SeriesProductListRepository {

    override fun getProductList(page: Int, seriesId: String): Flow<SeriesProductList> {
        return singleEmitOnIOThread {
            // Page size is fixed at 20 per request, and page is passed through unchanged, so
            // callers decide how pages are numbered.
            api.getProductList(seriesId, page, 20).result
        }
    }

    override fun getLatestUniqueBookDetail(bookId: String): Flow<BookDetailResult.Result> {
        return singleEmitOnIOThread {
            bookApi.getLatestUniqueBookDetail(bookId = bookId).result
        }
    }

}
