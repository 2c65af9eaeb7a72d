/*
 * Gson model for the reply to a share request, carrying a message and a URL to share.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

class ShareContentResponse(
    val result: Result? = null
) : ApiResponse() {
    data class Result(
        @SerializedName("message")
        val message: String,
        @SerializedName("url")
        val url: String
    )
}
