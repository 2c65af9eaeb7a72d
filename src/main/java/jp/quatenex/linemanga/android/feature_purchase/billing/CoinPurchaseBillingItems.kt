/*
 * Builds indexed lazy-list content that draws items[index] as a CoinListItem, passing false where
 * the coin variant passes true.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.BillingItem

/**
 * selected must not be empty, because first() and last() throw NoSuchElementException otherwise.
 */
private fun CoinPurchaseBillingItems(
    items: List<BillingItem>,
    selected: List<BillingItem?>,
    onItemClick: (BillingItem?) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    CoinListItem(
        item,
        selected.first() == item,
        selected.last() == item,
        false,
        onItemClick
    )
}
