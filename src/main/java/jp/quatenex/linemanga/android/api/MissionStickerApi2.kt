/*
 * Campaign detail request whose campaign id is fixed at 1 in the path, so only the page varies
 * from call to call.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.MissionStickerCampaignResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface MissionStickerApi2 {
    @GET("api/mission_sticker_campaign/detail2?mission_sticker_campaign_id=1")
    suspend fun getMissionStickerCampaignList(@Query("page") page: Int): MissionStickerCampaignResponse
}
