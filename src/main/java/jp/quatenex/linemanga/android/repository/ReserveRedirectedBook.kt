/*
 * Reserves the book that a redirect error points to, passing SkipReadType.NOT_SKIP. It returns
 * null when the error does not validate against the requested id or carries no new id.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.SkipReadType
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.response.ReserveResult

internal suspend fun DownloadRepositoryImpl.reserveRedirectedBook(
    error: RedirectBookOrProductError,
    requestedBookId: String,
    drmType: ViewerDrmType
): ReserveResult? {
    if (!error.validateNewBookId(requestedBookId)) return null
    val resolvedBookId = error.newBookId ?: return null
    return bookApi.reserveBook(resolvedBookId, drmType.value, SkipReadType.NOT_SKIP.id)
}
