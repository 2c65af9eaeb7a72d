/*
 * Single suspending Retrofit GET that fetches quest status.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.QuestStatusResponse
import retrofit2.http.GET

interface QuestApi {
    @GET("/kt/quest/status")
    suspend fun getQuestStatus(): QuestStatusResponse
}
