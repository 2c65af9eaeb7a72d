/*
 * Holds the MoreZeroPassInfo that Gson maps from the "result" key of an ApiResponse.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class MoreZeroPassResponse(
    @SerializedName("result")
    val result: MoreZeroPassInfo
) : ApiResponse()
