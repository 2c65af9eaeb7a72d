/*
 * Immutable data-class form of the zero-pass reply, keeping only the zero_pass object; both result
 * and zeroPass may be null.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.ZeroPass

data class ZeroPassResponse2(
    @SerializedName("result")
    val result: Result?
) : ApiResponse() {
    data class Result(
        @SerializedName("zero_pass")
        val zeroPass: ZeroPass?
    )
}
