/*
 * Gson target for a response whose only field, "mission_sticker", is a MissionSticker2.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

data class MissionStickerBookListResult2(
    @SerializedName("mission_sticker") val missionSticker: MissionSticker2
)
