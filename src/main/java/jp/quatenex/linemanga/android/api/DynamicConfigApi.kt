/*
 * One suspend call for the dynamic config, wrapped in ApiResponse2, on a host-root path.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.DynamicConfig

import retrofit2.http.GET

// 動的設定を管理
interface DynamicConfigApi {
    @GET("/kt/dynamic_config")
    suspend fun getDynamicConfig(): ApiResponse2<DynamicConfig>
}
