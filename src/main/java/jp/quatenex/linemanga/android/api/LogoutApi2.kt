/*
 * Suspend form of the same logout endpoint, returning LogoutResponse directly instead of a Call.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.LogoutResponse
import retrofit2.http.Header
import retrofit2.http.POST

interface LogoutApi2 {

    @POST("api/v2/logout/post")
    suspend fun postLogout(@Header("X-LINE-MANGA-TOKEN") token: String): LogoutResponse
}
