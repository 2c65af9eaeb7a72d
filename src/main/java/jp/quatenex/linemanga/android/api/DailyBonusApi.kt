/*
 * Daily bonus gacha endpoints: a status read, and a report that a video was watched. Both results
 * are wrapped in ApiResponse2.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult

import retrofit2.http.GET
import retrofit2.http.POST

interface DailyBonusApi {
    @GET("/kt/api/daily_bonus_gacha/status")
    suspend fun getDailyBonusGachaStatus(): ApiResponse2<DailyBonusGachaStatusResult>

    @POST("/kt/api/daily_bonus_gacha/watched_video")
    suspend fun postDailyBonusWatchedVideo(): ApiResponse2<DailyBonusWatchedVideoResult>
}
