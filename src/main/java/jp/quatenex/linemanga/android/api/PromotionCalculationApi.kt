/*
 * Sends a PromotionCalculationBookList as the request body, serialized by Retrofit's configured
 * converter, and gets the calculated promotion back inside ApiResponse2.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.PromotionCalculationBookList
import jp.quatenex.linemanga.android.data.PromotionCalculationResult
import retrofit2.http.Body
import retrofit2.http.POST

interface PromotionCalculationApi {
    @POST("/kt/promotion/calculation")
    suspend fun calculatePromotion(@Body body: PromotionCalculationBookList): ApiResponse2<PromotionCalculationResult>
}
