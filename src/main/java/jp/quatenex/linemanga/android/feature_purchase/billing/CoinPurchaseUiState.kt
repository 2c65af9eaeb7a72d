/*
 * Holds everything the coin purchase screen draws: a loading flag, popular and full coin tables,
 * an optional campaign, a banner, queued events and coin shortage figures. recommendCoinItem reads
 * shortageInfo and coinTableItems together and flags one table entry in place.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.BillingItem

data class CoinPurchaseUiState(
    val isLoading: Boolean = true,
    val coinTablePopularItems: List<BillingCoinItem> = listOf(),
    val coinTableItems: List<BillingItem> = listOf(),
    val purchaseCampaign: PurchaseCampaign? = null,
    val banner: BannerData? = null,
    val events: List<CoinPurchaseEvent> = listOf(),
    val shortageInfo: ShortageInfo? = null
) {
    data class ShortageInfo(
        val shortageCoin: Int = 0,
        val sellingPrice: Int = 0,
        val totalCoin: Int = 0
    )

    sealed class PurchaseCampaign {
        object FirstChargeCampaign : PurchaseCampaign()

        data class CashBackCampaign(
            val bonusCoin: Int
        ) : PurchaseCampaign()
    }

    /**
     * Marks and returns the first coin item whose total coins cover the shortage.
     */
    fun recommendCoinItem(): BillingCoinItem? {
        val shortage = shortageInfo?.shortageCoin ?: return null

        // A missing, zero, negative or over-32250 shortage gives no recommendation.
        if (shortage !in 1..32250) return null

        val coinItems = coinTableItems.filterIsInstance<BillingCoinItem>()
        // List order decides: for a shortage of 120, items totalling 100 and then 130 give the
        // second, because free and paid coins are summed.
        return coinItems.firstOrNull { shortage <= it.freeCoin + it.coin }
            ?.also {
                // This mutates the item held in coinTableItems and nothing here clears it, so
                // flags from earlier calls stay set.
                it.isRecommend = true
            }
    }
}
