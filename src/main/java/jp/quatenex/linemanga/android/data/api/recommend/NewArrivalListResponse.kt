/*
 * Top-level response that carries the new-arrival page under the "result" key.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class NewArrivalListResponse(
    @SerializedName("result")
    val result: NewArrivalListResult
) : ApiResponse()
