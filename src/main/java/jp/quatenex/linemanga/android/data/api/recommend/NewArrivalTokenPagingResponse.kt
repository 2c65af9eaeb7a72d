/*
 * Gson-mapped envelope for the new-arrival response, with its payload read from the "result" key.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class NewArrivalTokenPagingResponse(
    @SerializedName("result")
    val result: NewArrivalTokenPagingResult,
) : ApiResponse()
