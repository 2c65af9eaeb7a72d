/*
 * Declares the suspend bootstrap fetch, which reports the WebView package and version as query
 * parameters, omitting either when null, and receives an ApiResponse2-wrapped
 * BootstrapResponse.Result.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface BootstrapApi {
    @GET("api/bootstrap/")
    suspend fun getBootStrap(
        @Query("web_view_package") webViewPackage: String?,
        @Query("web_view_version") webViewVersion: String?,
    ): ApiResponse2<BootstrapResponse.Result>
}
