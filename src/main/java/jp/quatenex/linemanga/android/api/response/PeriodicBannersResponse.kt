/*
 * Model for a periodic banner response, counted as valid only when it holds at least one banner.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class PeriodicBannersResponse(
    val result: List<BannerData>?
) : ApiResponse() {

    override fun isValid(): Boolean {
        // A null or empty result list makes the response invalid even when the base check passes.
        return super.isValid() && !result.isNullOrEmpty()
    }
}
