/*
 * Declares Retrofit form POSTs that register and unregister an integrated product by product_id.
 * SubscriptionsApi2 declares the same two endpoints with matching signatures.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SubscriptionApi2 {
    @FormUrlEncoded
    @POST("api/subscription/integrated_product/register")
    suspend fun createOrUpdateIntegratedProduct(@Field("product_id") productId: String): ApiResponse2<Unit?>?


    @FormUrlEncoded
    @POST("api/subscription/integrated_product/unregister")
    suspend fun deleteIntegratedProduct(@Field("product_id") productId: String): ApiResponse2<Unit?>?
}
