/*
 * Loads one book's detail through the book API. If the call throws an HttpException, the exception
 * goes to the redirect handler, and that handler's block retries with the book id the redirect
 * names.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BookDetail
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import retrofit2.HttpException

internal suspend fun IntegratedProductRepositoryImpl.fetchBookDetail(
    bookId: String,
) : BookDetail? {
    try {
        return@fetchBookDetail bookApi.getBookDetail2(bookId, 0, 0).result
    } catch (httpEx : HttpException) {
        return httpEx.handleEbjRedirectOrRethrow(RedirectBookOrProductError::class.java) {
            // The retry runs only when validateNewBookId accepts the requested id and the redirect
            // also names a new book id. In every other case the block yields null.
            if (it.validateNewBookId(bookId)) {
                it.newBookId?.let { nonNullNewBookId ->
                    return@handleEbjRedirectOrRethrow bookApi.getBookDetail2(
                        nonNullNewBookId, 0, 0)
                }
            }
            return@handleEbjRedirectOrRethrow null
        }!!.result
    }
}
