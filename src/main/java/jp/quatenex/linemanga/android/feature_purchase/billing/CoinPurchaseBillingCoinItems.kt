/*
 * Builds indexed lazy-list content that draws coins[index] as a CoinListItem, with two flags set
 * by comparing it with selected's first and last entries.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.BillingItem

private fun CoinPurchaseBillingCoinItems(
    coins: List<BillingCoinItem>,
    selected: List<BillingItem?>,
    onItemClick: (BillingCoinItem?) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = coins[index]
    CoinListItem(
        item,
        selected.first() == item,
        selected.last() == item,
        true,
        { onItemClick(it as? BillingCoinItem) }
    )
}
