/*
 * Wraps a paged purchase-history result, and the history list may be null, which is also its
 * Kotlin default.
 */
package jp.quatenex.linemanga.android.data

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.api.BasePagingResult

data class PurchaseHistoryResponse2(
    val result: Result
) : ApiResponse() {
    data class Result(
        val history: List<BuyHistory>? = null,
    ) : BasePagingResult()
}
