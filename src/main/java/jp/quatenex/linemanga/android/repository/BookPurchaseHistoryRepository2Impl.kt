/*
 * Serves purchase history and book details from two remote APIs, and purchased books from the
 * Realm bookshelf DAO. The Flow methods are cold and run their calls on the IO dispatcher, so each
 * collection makes a new request. getHistory picks an API by type and repackages either answer as
 * a PurchaseHistoryResponse2.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.util.ParameterUtil
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.PurchaseHistoryResponse2
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.utils.Consts
import jp.quatenex.linemanga.android.database.extension.toBookShelfItem
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BookPurchaseHistoryRepository2Impl(
    private val bookApi: BookApi2,
    private val periodicApi: PeriodicApi,
    private val bookShelfRealmDao: BookShelfRealmDao
) : BookPurchaseHistoryRepository2 {
    override suspend fun getPurchasedBooks(): List<BookShelfItem> {
        // A null result from the DAO becomes an empty list rather than an error.
        return bookShelfRealmDao.getAllPurchasedBooks()?.map { it.toBookShelfItem() } ?: listOf()
    }

    override suspend fun updateDownloadMode(bookId: String, productId: String) {
        // Nothing is deleted when no shelf entry exists for productId; bookId itself is not
        // checked against that entry.
        if (bookShelfRealmDao.getBookListInBookshelfByProductId(productId).isNullOrEmpty()) return

        bookShelfRealmDao.deleteByBookIdFromBookshelf(bookId) {}
    }

    override fun getHistory(
        type: Consts.BookPurchaseHistoryType,
        title: String,
        page: Int
    ): Flow<PurchaseHistoryResponse2> = flow {

        val periodic = Consts.BookPurchaseHistoryType.PERIODIC == type

        // Only the PERIODIC type uses the periodic API, which takes just the page, so title is
        // ignored there.
        val response = if (periodic) {
            periodicApi.getPayHistory(page)
        } else {
            val queryMap = ParameterUtil.createBookPurchaseHistoryQueryMap(type, title, page)
            bookApi.getPurchaseHistoryList(queryMap)
        }

        // Both responses are read through the same result fields, copying history, page and the
        // has-next flag into a new result.
        val result = PurchaseHistoryResponse2.Result(response.result.history).apply {
            this.page = response.result.page
            setHasNext(response.result.isHasNext)
        }
        val historyResponse = PurchaseHistoryResponse2(result)
        emit(historyResponse)

    }.flowOn(Dispatchers.IO)

    override fun getBookDetail(bookId: String): Flow<BookDetailResult> = flow {
        emit(bookApi.getBookDetail(bookId, 0, 0))
    }.flowOn(Dispatchers.IO)
}
