/*
 * Builds the coin purchase list by adding items to a LazyListScope in a fixed order: an optional
 * shortage section, then a banner or a top spacer, an optional popular-plans heading with its rows
 * and a spacer, an all-plans heading with its rows, and a footer. The class is itself a function
 * from LazyListScope to Unit, so an instance can be passed directly as a lazy list's content
 * block. All data and callbacks are constructor fields, so showing different content needs a new
 * instance.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BillingCoinItem

/**
 * Builds the content of the coin purchase screen's lazy list: shortage info, banner,
 * popular plans, all plans and the footer.
 */
internal class CoinPurchaseLazyContent(
    val shortageInfo: CoinPurchaseUiState.ShortageInfo?,
    val banner: BannerData?,
    val firstItems: List<BillingCoinItem>,
    val secondItems: List<BillingCoinItem>,
    val purchaseCampaign: CoinPurchaseUiState.PurchaseCampaign?,
    val coinItem: BillingCoinItem?,
    val onShortageClick: (CoinPurchaseUiState.ShortageInfo) -> Unit,
    val onCoinItemClick: () -> Unit,
    val enabled: Boolean,
    val onBannerClick: (BannerData) -> Unit,
    val onFirstItemSelect: (BillingCoinItem) -> Unit,
    val onPurchaseClick: () -> Unit,
    val onRetryClick: () -> Unit,
) : Function1<LazyListScope, Unit> {

    /**
     * Each branch below only adds items. The conditions decide which items appear, and the order
     * of the calls fixes their vertical order.
     */
    override fun invoke(scope: LazyListScope) {
        if (shortageInfo != null) {
            scope.item {
                // The shortage click is ignored while coinItem is null, so onShortageClick fires
                // only when a coin item exists.
                CoinPurchaseShortage(
                    shortageInfo = shortageInfo,
                    purchaseCampaign = purchaseCampaign,
                    coinItem = coinItem,
                    onClick = { coinItem?.let { onShortageClick(shortageInfo) } },
                    onCoinItemClick = onCoinItemClick,
                    enabled = enabled,
                )
            }
        }
        // The top spacer is added only when both banner and shortageInfo are null. For example,
        // shortage info with no banner adds no spacer, and a banner alone replaces it.
        if (banner != null) {
            scope.item {
                CoinPurchaseBanner(banner = banner, onClick = { onBannerClick(banner) })
            }
        } else if (shortageInfo == null) {
            scope.item {
                Spacer(modifier = Modifier.height(CoinPurchaseHeaderTopMargin))
            }
        }
        // An empty first list skips its heading, rows and trailing spacer together, so no empty
        // popular section is drawn.
        if (firstItems.isNotEmpty()) {
            scope.item {
                Text(
                    modifier = Modifier.padding(
                        start = CoinPurchaseScreenMargins,
                        end = CoinPurchaseScreenMargins,
                        bottom = CoinPurchaseListBottomMargin
                    ),
                    text = stringResource(ssot.resources.R.string.title_popular_plans),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.secondary
                )
            }
            scope.items(firstItems) { item ->
                CoinPurchaseItemRow(item = item, onClick = onFirstItemSelect)
            }
            scope.item {
                Spacer(modifier = Modifier.height(CoinPurchasePopularItemSpacerHeight))
            }
        }
        // The all-plans heading is added unconditionally, even when secondItems is empty.
        scope.item {
            Text(
                modifier = Modifier.padding(
                    start = CoinPurchaseScreenMargins,
                    end = CoinPurchaseScreenMargins,
                    bottom = CoinPurchaseListBottomMargin
                ),
                text = stringResource(ssot.resources.R.string.title_all_plans),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.secondary
            )
        }
        // Rows in both lists report selection through the same onFirstItemSelect callback.
        scope.items(secondItems) { item ->
            CoinPurchaseItemRow(item = item, onClick = onFirstItemSelect)
        }
        // The footer is always the last item, and the purchase and retry handlers go to it
        // unchanged.
        scope.item {
            CoinPurchaseFooter(
                onPurchaseClick = onPurchaseClick,
                onRetryClick = onRetryClick
            )
        }
    }
}
