/*
 * Loads the My Menu event list from a kt path inside ApiResponse2 and the menu info from an api
 * path inside a nullable SimpleResultResponse.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.EventMenuList
import jp.quatenex.linemanga.android.data.MyMenuInfo
import jp.quatenex.linemanga.android.data.api.response.SimpleResultResponse
import retrofit2.http.GET

interface MyMenuApi2 {
    @GET("kt/mymenu")
    suspend fun getMyMenuEvents(): ApiResponse2<EventMenuList>
    @GET("api/mymenu/info")
    suspend fun getMyMenuInfo(): SimpleResultResponse<MyMenuInfo>?
}
