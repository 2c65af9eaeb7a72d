/*
 * Wraps a HomeRecommendResult as an ApiResponse, keeping the base validity check and overriding
 * only toString.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResult

data class HomeRecommendResponse(val result: HomeRecommendResult) : ApiResponse() {
    override fun toString(): String {
        return "HomeRecommendResponse(result=$result)"
    }

}
