/*
 * Acts as a suspend callback that turns a redirect error into the book detail fetched under the
 * error's replacement id.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError

internal class BookDetailResponseLambda(private val bookId: String, private val repository: DownloadRepositoryImpl) : suspend (RedirectBookOrProductError) -> BookDetailResult? {
    override suspend fun invoke(error: RedirectBookOrProductError): BookDetailResult? {
        // Both guards return null instead of fetching when the replacement id is rejected or
        // missing.
        if (!error.validateNewBookId(bookId)) return null
        val newId = error.getNewBookId() ?: return null
        return repository.bookApi.getBookDetail(newId, 0, 1)
    }
}
