/*
 * Offers the same api/coin/charge reservation as BillingApi.reservePurchase, but as a suspend call
 * that returns the parsed response directly.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.data.api.response.ReservePurchaseResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface BillingApi2 {
    @POST("api/coin/charge")
    suspend fun reservePurchase(@Body params: RequestBody): ReservePurchaseResponse
}
