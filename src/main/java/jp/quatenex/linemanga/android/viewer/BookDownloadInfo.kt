/*
 * Bundles a reservation result with its book detail result as one immutable value.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.api.response.ReserveResult

data class BookDownloadInfo(
    val reserveResult: ReserveResult,
    val bookDetailResult: BookDetailResult
)
