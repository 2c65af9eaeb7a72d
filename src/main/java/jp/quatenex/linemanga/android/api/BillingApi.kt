/*
 * Declares the coin-purchase endpoints: three suspend reads for the top banner, the coin table and
 * the charge message, plus a reservation POST that returns a Call the caller must execute or
 * enqueue.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.BillingTopBannerResponse
import jp.quatenex.linemanga.android.api.response.ChargeMessageResponse
import jp.quatenex.linemanga.android.data.api.response.CoinTable
import jp.quatenex.linemanga.android.data.api.response.ReservePurchaseResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BillingApi {
    @GET("api/coin/top")
    suspend fun coinTopBanner(): BillingTopBannerResponse

    /**
     * Retrofit omits either query parameter when it is null, so both product_id and book_ids are
     * optional.
     */
    @GET("api/coin/coin_list")
    suspend fun coinTable(
        @Query("product_id") productId: String?,
        @Query("book_ids") bookIds: String?
    ): CoinTable

    @GET("api/coin/charge_message")
    suspend fun chargeMessage(): ChargeMessageResponse

    @POST("api/coin/charge")
    fun reservePurchase(@Body params: RequestBody): Call<ReservePurchaseResponse>
}
