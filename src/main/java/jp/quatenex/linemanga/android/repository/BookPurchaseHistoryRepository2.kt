package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.PurchaseHistoryResponse2
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.utils.Consts
import kotlinx.coroutines.flow.Flow

/**
 * Purchased books come from the local bookshelf store; history and book details come from the
 * network.
 */
interface BookPurchaseHistoryRepository2 {

    /**
     * Books stored in the local bookshelf database, empty if there are none
     */
    suspend fun getPurchasedBooks(): List<BookShelfItem>

    /**
     * Deletes the stored book [bookId] if the bookshelf check on [productId] succeeds
     */
    suspend fun updateDownloadMode(bookId: String, productId: String)

    /**
     * Request purchase history acquisition. Wrap in a Flow for asynchronous processing
     */
    fun getHistory(
        type: Consts.BookPurchaseHistoryType,
        title: String,
        page: Int
    ): Flow<PurchaseHistoryResponse2>

    /**
     * Emits one detail result for the book each time the flow is collected.
     */
    fun getBookDetail(bookId: String): Flow<BookDetailResult>

}
