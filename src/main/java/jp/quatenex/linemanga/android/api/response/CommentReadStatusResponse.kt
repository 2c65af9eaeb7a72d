/*
 * Response whose Result holds one flag, read from the has_unread key, saying whether unread
 * comments exist.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class CommentReadStatusResponse(
    val result: CommentReadStatusResponse.Result): ApiResponse() {

    data class Result(
        @SerializedName("has_unread")
        val hasUnread: Boolean
    )
}
