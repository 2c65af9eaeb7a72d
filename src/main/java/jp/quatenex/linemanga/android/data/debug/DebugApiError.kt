/*
 * Pairs an endpoint and method with the error codes Gson reads from error_codes.
 */
package jp.quatenex.linemanga.android.data.debug

import com.google.gson.annotations.SerializedName

data class DebugApiError(
    val endpoint: String,
    val method: String,
    @SerializedName("error_codes")
    val errorCodes: List<String>
)
