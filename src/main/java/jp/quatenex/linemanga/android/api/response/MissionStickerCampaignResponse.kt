/*
 * Gson model for a campaign response whose result object holds one mission sticker campaign, read
 * from the mission_sticker_campaign key.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.MissionStickerCampaign
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class MissionStickerCampaignResponse(
    @SerializedName("result")
    val result: Result
) : ApiResponse() {

    /**
     * Inner object found under the result key.
     */
    data class Result(
        @SerializedName("mission_sticker_campaign")
        val missionStickerCampaign: MissionStickerCampaign
    )
}
