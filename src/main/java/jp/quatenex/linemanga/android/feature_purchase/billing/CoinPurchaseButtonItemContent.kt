/*
 * Wraps CoinPurchaseButtons as lazy-list item content, passing the primary and secondary click
 * callbacks through unchanged.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private fun CoinPurchaseButtonItemContent(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    CoinPurchaseButtons(
        onPrimaryClick = onPrimaryClick,
        onSecondaryClick = onSecondaryClick
    )
}
