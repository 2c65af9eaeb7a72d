/*
 * Groups a campaign's key visual, a hasNext flag and its mission stickers, with the list
 * defaulting to empty when built in code.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class MissionStickerCampaign(
    @SerializedName("key_visual_url")
    val keyVisualUrl: String? = null,
    @SerializedName("hasNext")
    val hasNext: Boolean,
    @SerializedName("mission_stickers")
    val missionStickers: List<MissionSticker2> = emptyList(),
)
