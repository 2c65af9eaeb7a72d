/*
 * Call-based logout POST; nothing reaches the server until the returned Call is executed or
 * enqueued.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.LogoutResponse
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

interface LogoutApi {
    @POST("api/v2/logout/post")
    fun postLogout(@Header("X-LINE-MANGA-TOKEN") token: String): Call<LogoutResponse>
}
