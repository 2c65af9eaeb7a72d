/*
 * Gson maps a campaign reply onto ApiResponse, with a single result holding at most one tag.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class DradeDexCampaignResponse(
    val result: Result,
) : ApiResponse() {

    /**
     * The tag is nullable, so a reply with no campaign tag still parses.
     */
    data class Result(
        val tag: Tag?,
    )

    /**
     * The target URL, image URL and background colour all arrive as plain strings.
     */
    data class Tag(
        val id: Int,
        @SerializedName("target_url") val targetUrl: String,
        @SerializedName("image_url") val imageUrl: String,
        @SerializedName("background_color") val backgroundColor: String,
    )
}
