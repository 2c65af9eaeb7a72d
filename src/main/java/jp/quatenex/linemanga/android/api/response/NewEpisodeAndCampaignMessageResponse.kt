/*
 * Model for a response that may carry a new-episode message, with both the result and its text
 * nullable.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class NewEpisodeAndCampaignMessageResponse(
    @SerializedName("result")
    val result: Result?
) : ApiResponse() {

    /**
     * A null message means there is no text to show.
     */
    data class Result(
        @SerializedName("new_episode_message")
        val message: String?
    )
}
