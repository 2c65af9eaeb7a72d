/*
 * A single suspend GET of the free next-episode list, parsed into NextRemindResponse.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.NextRemindResponse
import retrofit2.http.GET

interface NextRemindApi2 {
    @GET("api/next_episode/free_list")
    suspend fun getNextRemind(): NextRemindResponse
}
