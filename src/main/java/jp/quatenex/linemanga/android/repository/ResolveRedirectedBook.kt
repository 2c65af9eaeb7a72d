/*
 * Follows a redirect error to its new book id, records the requested id against it, then fetches
 * the new book's detail. It returns null when validation fails or no new id exists.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.database.redirect.RedirectRecordManager

internal suspend fun DownloadRepositoryImpl.resolveRedirectedBook(
    error: RedirectBookOrProductError,
    requestedBookId: String
): BookDetailResult.Result? {
    if (!error.validateNewBookId(requestedBookId)) return null
    val resolvedBookId = error.newBookId ?: return null
    // The record is written before the detail call, so it stays even if that call throws.
    RedirectRecordManager.addRecords(resolvedBookId, listOf(requestedBookId))
    return bookApi.getBookDetail(resolvedBookId, 0, 0, false).result
}
