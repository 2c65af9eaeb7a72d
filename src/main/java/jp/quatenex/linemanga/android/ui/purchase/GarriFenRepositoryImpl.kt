/*
 * Wraps four API clients made through LegacyApi and passes purchase requests straight to them. The
 * Call-returning methods hand back unexecuted Retrofit calls, so the caller picks when and on
 * which thread to run them. getPromotionInfo instead returns a cold Flow whose request runs on
 * Dispatchers.IO each time it is collected. registerGarriFen counts a null selling price as zero
 * when it builds the total, so prices 100, null and 50 give 150.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.api.GarriFenApi
import jp.quatenex.linemanga.android.api.CoinApi
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.api.response.CoinResponse
import jp.quatenex.linemanga.android.api.response.ProductWithSeriesListResponse
import jp.quatenex.linemanga.android.api.response.PromotionGarriFenStoreResponse
import jp.quatenex.linemanga.android.api.response.RegisterGarriFenResponse
import jp.quatenex.linemanga.android.data.GarriFenBookListItem
import jp.quatenex.linemanga.android.data.RequestBodyRegisterGarriFenList
import kotlinx.coroutines.Dispatchers
import retrofit2.Call
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GarriFenRepositoryImpl {

    val bookApi = LegacyApi.createApi(BookApi::class.java)

    val garriFenApi = LegacyApi.createApi(GarriFenApi::class.java)

    val coinApi = LegacyApi.createApi(CoinApi::class.java)

    val periodicApi = LegacyApi.createApi(PeriodicApi::class.java)

    fun getPromotionInfo(promotionId: String): Flow<PromotionCampaignInfo?> = flow {
        // Sends a one-id list, then reads that same id back from the result map; it emits null
        // when the id is missing or its apply flag is false.
        emit(garriFenApi.getPromotionInfoList2(RequestBodyPromotionInfoList(listOf(promotionId))).result[promotionId]?.takeIf { it.apply })
    }.flowOn(Dispatchers.IO)

    /**
     * No request is sent until the caller executes or enqueues the returned Call.
     */
    fun getCoinBalance(): Call<CoinResponse> = coinApi.getCoinBalance()

    fun getPromotionGarriFenStore(productId: String): Call<PromotionGarriFenStoreResponse> =
        garriFenApi.getPromotionGarriFenStore(productId)

    /**
     * Both arguments are nullable and are passed through unchanged.
     */
    fun getGarriFenList(productId: String?, sortKey: String?): Call<ProductWithSeriesListResponse> =
        bookApi.getGarriFenList(productId, sortKey)

    /**
     * Registers the books about to be bought; total_coin is the sum of their selling prices.
     */
    fun registerGarriFen(productId: String, books: List<GarriFenBookListItem>, promotionId: Int): Call<RegisterGarriFenResponse> =
        garriFenApi.registerGarriFenList(
            RequestBodyRegisterGarriFenList(productId, books, promotionId, books.sumOf { it.sellingPrice ?: 0 })
        )
}
