package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.api.CoinTableResult
import jp.quatenex.linemanga.android.feature_purchase.billing.`CoinPurchaseViewModel$reservePurchase$2`
import kotlinx.coroutines.flow.Flow

interface BillingRepository {
    /**
     * The flow's element type is left open, so callers must cast what it emits.
     */
    fun fetchBillingInfo(price: Double, taxPercent: String, taxless: String): Flow<*>

    fun getBanners(): Flow<BannerData>

    fun getBillingToken(): Flow<String>

    fun getCoinTable(categoryId: String?, itemId: String?): Flow<CoinTableResult>
    /**
     * Unlike the other calls, this returns nothing and reports through the callback.
     */
    fun reservePurchase(data: BillingCoinItem, callback: `CoinPurchaseViewModel$reservePurchase$2`)

}
