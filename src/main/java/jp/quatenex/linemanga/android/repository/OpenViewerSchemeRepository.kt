package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.IndiesBookReserveResult
import jp.quatenex.linemanga.android.api.response.IndiesBookResult
import jp.quatenex.linemanga.android.api.response.PeriodicProductResult
import jp.quatenex.linemanga.android.data.BookDetail
import jp.quatenex.linemanga.android.data.BookDetailResult
import kotlinx.coroutines.flow.Flow

/**
 * Lookups for opening a viewer from a scheme: Flow getters by book id, and suspend checks against
 * the bookshelf.
 */
interface OpenViewerSchemeRepository {
    /** Whether the book was purchased. */
    fun canOpenViewer(bookId: String): Flow<Boolean>

    fun getBookDetail(bookId: String): Flow<BookDetail>
    fun getIndiesBook(bookId: String): Flow<IndiesBookResult>
    fun getIndiesBookReserve(bookId: String): Flow<IndiesBookReserveResult>
    fun getBookDetailResult(bookId: String): Flow<BookDetailResult>
    fun getPeriodicProduct(productId: String): Flow<PeriodicProductResult>

    /** Whether the bookshelf entry of the book may be opened in the viewer. */
    suspend fun requestIndiesBook(bookId: String): Boolean
    /** Puts the book on the bookshelf when it is not there yet. */
    suspend fun requestPeriodicProduct(bookId: String)
    /** Whether the book is on the bookshelf. */
    suspend fun requestBookDetail(bookId: String): Boolean
}
