/*
 * One suspend GET for the gacha list, resolved under the base URL's path.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.GachaListResponse

import retrofit2.http.GET

interface GachaApi {
    @GET("kt/gacha/list")
    suspend fun getGachaList(): GachaListResponse
}
