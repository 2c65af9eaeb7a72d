/*
 * Wraps a ChargeBoostItemUsageInfo parsed from the JSON "result" key, adding nothing beyond the
 * shared ApiResponse base.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.ChargeBoostItemUsageInfo
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class ChargeBoostItemUsageInfoResponse(
        @field:SerializedName("result")
        val result: ChargeBoostItemUsageInfo
) : ApiResponse()
