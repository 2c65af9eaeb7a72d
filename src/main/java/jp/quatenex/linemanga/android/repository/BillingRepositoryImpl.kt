/*
 * Serves billing data through two API clients: banners, the coin table and the charge message are
 * fetched inside cold flows, so nothing is requested until a flow is collected. The two
 * purchase-reservation methods build the same form fields from the stored member hash, product,
 * price, currency and language, so a field change must be made in both. fetchBillingInfo hands its
 * body to singleEmitOnIOThread, while reservePurchase enqueues the request at once and reports
 * through a callback.
 */
package jp.quatenex.linemanga.android.repository

import android.content.Context
import jp.quatenex.common.android.notice.util.LanguageUtil
import jp.quatenex.linemanga.android.api.BillingApi
import jp.quatenex.linemanga.android.api.BillingApi2
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.api.CoinTableResult
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.data.api.response.ReservePurchaseResponse
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.FormBody
import retrofit2.Callback

class BillingRepositoryImpl(
    private val billingApi: BillingApi,
    private val billingApi2: BillingApi2,
    private val context: Context
) : BillingRepository {

    /**
     * Errors from coinTopBanner are not caught here, so they reach the collector.
     */
    override fun getBanners(): Flow<BannerData?> = flow {
        val banner = billingApi.coinTopBanner().result.banner
        emit(banner)
    }

    override fun getCoinTable(productId: String?, bookIds: String?): Flow<CoinTableResult> = flow {
        // ShowProgress comes first and HideProgress last, with Success or Failure between them, so
        // a screen can show and hide a spinner around the request.
        emit(CoinTableResult.ShowProgress)
        try {
            val coinTable = billingApi.coinTable(
                productId = productId,
                bookIds = bookIds
            )
            emit(CoinTableResult.Success(coinTable))
        } catch (e: Throwable) {
            // Any failure becomes a Failure value, so the flow still goes on to emit HideProgress.
            emit(CoinTableResult.Failure(e))
        }
        emit(CoinTableResult.HideProgress)
    }

    override fun fetchBillingInfo(
        price: Double,
        productId: String,
        currency: String
    ): Flow<Any?> {
        // Null values are left out of the body rather than sent empty; the price is sent via
        // Double.toString, so 100.0 goes as "100.0".
        val formBody = FormBody.Builder().apply {
            addFormFieldIfNotNull("userHash", PrefUtils.getInstance(context).memberHash)
            addFormFieldIfNotNull("productId", productId)
            addFormFieldIfNotNull("price", price.toString())
            addFormFieldIfNotNull("appStoreCode", "GOOGLE")
            addFormFieldIfNotNull("language", LanguageUtil.getLanguageCode())
            addFormFieldIfNotNull("pgCode", "GOOGLE")
            addFormFieldIfNotNull("currency", currency)
        }.build()
        // The form body, member hash included, is built when this method is called, not when the
        // returned flow is collected.
        return singleEmitOnIOThread {
            billingApi2.reservePurchase(formBody)
        }
    }

    override fun reservePurchase(
        coinTableData: BillingCoinItem,
        callback: Callback<ReservePurchaseResponse>
    ) {
        val formBody = FormBody.Builder().apply {
            addFormFieldIfNotNull("userHash", PrefUtils.getInstance(context).memberHash)
            addFormFieldIfNotNull("productId", coinTableData.coinID)
            addFormFieldIfNotNull("price", coinTableData.price.toString())
            addFormFieldIfNotNull("appStoreCode", "GOOGLE")
            addFormFieldIfNotNull("language", LanguageUtil.getLanguageCode())
            addFormFieldIfNotNull("pgCode", "GOOGLE")
            addFormFieldIfNotNull("currency", coinTableData.currency)
        }.build()

        // The request runs asynchronously, and its outcome goes only to the given callback, not to
        // any flow.
        billingApi.reservePurchase(formBody).enqueue(
            callback
        )
    }

    override fun getBillingToken(): Flow<String?> = flow {
        val chargeMessage = billingApi.chargeMessage().result.message
        emit(chargeMessage)
    }
}
