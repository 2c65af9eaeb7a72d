/*
 * Declares one suspend call that posts a BootPerformance object as the request body, with the
 * reply parsed as ApiResponse2<Unit>, so it carries no result data.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.bootperformance.BootPerformance

import kotlin.Unit

import retrofit2.http.Body
import retrofit2.http.POST

interface BootPerformanceApi {

    @POST("api/analytics/boot_performance")
    suspend fun postBootPerformance(@Body body: BootPerformance): ApiResponse2<Unit>
}
