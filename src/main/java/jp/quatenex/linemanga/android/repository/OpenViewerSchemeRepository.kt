package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.IndiesBookReserveResult
import jp.quatenex.linemanga.android.api.response.IndiesBookResult
import jp.quatenex.linemanga.android.api.response.PeriodicProductResult
import jp.quatenex.linemanga.android.data.BookDetail
import jp.quatenex.linemanga.android.data.BookDetailResult
import kotlinx.coroutines.flow.Flow

/**
 * Each lookup by book id exists both as a Flow getter and as a suspend request.
 */
interface OpenViewerSchemeRepository {
    fun canOpenViewer(bookId: String): Flow<Boolean>

    fun getBookDetail(bookId: String): Flow<BookDetail>
    fun getIndiesBook(bookId: String): Flow<IndiesBookResult>
    fun getIndiesBookReserve(bookId: String): Flow<IndiesBookReserveResult>
    fun getBookDetailResult(bookId: String): Flow<BookDetailResult>
    fun getPeriodicProduct(bookId: String): Flow<PeriodicProductResult>

    /**
     * Unlike the Flow getters, these suspend variants return nullable results, so callers must
     * handle null.
     */
    suspend fun requestBookDetail(bookId: String): BookDetailResult?
    suspend fun requestIndiesBook(bookId: String): IndiesBookResult?
    suspend fun requestPeriodicProduct(bookId: String): PeriodicProductResult?
}
