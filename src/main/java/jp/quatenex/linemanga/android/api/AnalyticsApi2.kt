/*
 * Declares a single Retrofit suspend call that posts analytics client identifiers as a JSON
 * request body.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2

import kotlin.Unit

import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApi2 {
    @POST("api/analytics/clientid")
    suspend fun sendClientId(
        @Body body: AnalyticsClientIdBody
    ): ApiResponse2<Unit>
}
