/*
 * Models a JSON summary of charge boost items: a count and a list of status strings, both read
 * from result.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class ChargeBoostItemSummaryResponse(
        @field:SerializedName("result")
        val result: Result
) : ApiResponse() {

    data class Result(
            @field:SerializedName("item_count")
            val itemCount: Int,
            @field:SerializedName("item_status")
            val itemStatus: List<String>
    )
}
