/*
 * Wraps CoinShortageView as lazy-list item content and maps its arguments onto the view's
 * parameters: item becomes the first recommended coin, onItemClick the purchase handler, onAction
 * the offer-wall start handler, and enabled decides whether the offer wall is shown.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.BillingCoinItem

private fun CoinShortageItemContent(
    info: CoinPurchaseUiState.ShortageInfo,
    campaign: CoinPurchaseUiState.PurchaseCampaign,
    item: BillingCoinItem?,
    onItemClick: (BillingCoinItem?) -> Unit,
    onAction: () -> Unit,
    enabled: Boolean
): @Composable LazyItemScope.() -> Unit = {
    CoinShortageView(
        coinShortageInfo = info,
        purchaseCampaign = campaign,
        firstRecommendBillingCoinItem = item,
        onPurchase = onItemClick,
        onStartClickOfferWall = onAction,
        shouldShowOfferWall = enabled
    )
}
