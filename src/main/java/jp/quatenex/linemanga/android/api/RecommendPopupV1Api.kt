/*
 * Single suspending Retrofit GET for a product's recommend popup at a given volume.
 * recommendation_type is passed through as a string.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Response
import retrofit2.http.GET
import retrofit2.http.Query

interface RecommendPopupV1Api {
    @GET("kt/recommend/popup/v1")
    suspend fun getIntegratedRecommendPopupV1(
        @Query("product_id") productId: String,
        @Query("volume") volume: Int,
        @Query("recommendation_type") recommendationType: String
    ): ApiResponse2<RecommendPopupV1Response>
}
