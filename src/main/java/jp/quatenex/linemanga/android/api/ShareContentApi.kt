/*
 * Declares one Retrofit GET that fetches SNS share text for an id and type, sending is_indie as
 * true or false.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ShareContentResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ShareContentApi {
    @GET("kt/share/v2/get_sns_share_string")
    suspend fun getShareContent(@Query("id") id: String, @Query("type") type: String, @Query("is_indie") isIndie: Boolean): ShareContentResponse?
}
