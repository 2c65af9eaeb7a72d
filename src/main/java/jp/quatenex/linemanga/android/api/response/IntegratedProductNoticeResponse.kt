/*
 * Carries a total count and a list of notices on top of the shared ApiResponse checks; isValid
 * also fails when result is null.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.IntegratedProductNotice
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class IntegratedProductNoticeResponse(val result: Result?) : ApiResponse() {

    data class Result(
        val total_count: Int,
        val notices: List<IntegratedProductNotice>
    )

    override fun isValid(): Boolean {
        return super.isValid() && result != null
    }
}
