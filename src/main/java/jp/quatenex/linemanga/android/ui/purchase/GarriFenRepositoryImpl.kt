package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.api.GarriFenApi
import jp.quatenex.linemanga.android.api.CoinApi
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GarriFenRepositoryImpl {

    val bookApi = LegacyApi.createApi(BookApi::class.java)

    val garriFenApi = LegacyApi.createApi(GarriFenApi::class.java)

    val coinApi = LegacyApi.createApi(CoinApi::class.java)

    val periodicApi = LegacyApi.createApi(PeriodicApi::class.java)

    fun getPromotionInfo(promotionId: String): Flow<PromotionCampaignInfo?> = flow {
        // Emits null both when the response has no entry for promotionId and when the entry's
        // apply flag is false. The request runs on the IO dispatcher.
        emit(garriFenApi.getPromotionInfoList2(RequestBodyPromotionInfoList(listOf(promotionId))).result[promotionId]?.takeIf { it.apply })
    }.flowOn(Dispatchers.IO)
}
