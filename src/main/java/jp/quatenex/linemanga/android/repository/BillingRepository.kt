/*
 * Declares billing operations. Billing info, banners, the billing token and the coin table come
 * back as Flows, while reservePurchase reports through a Retrofit Callback.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.api.CoinTableResult
import jp.quatenex.linemanga.android.data.api.response.ReservePurchaseResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.Callback

interface BillingRepository {
    /**
     * The star projection gives callers no element type for this Flow.
     */
    fun fetchBillingInfo(price: Double, productId: String, currency: String): Flow<*>

    fun getBanners(): Flow<BannerData?>

    fun getBillingToken(): Flow<String?>

    fun getCoinTable(productId: String?, bookIds: String?): Flow<CoinTableResult>
    fun reservePurchase(data: BillingCoinItem, callback: Callback<ReservePurchaseResponse>)

}
