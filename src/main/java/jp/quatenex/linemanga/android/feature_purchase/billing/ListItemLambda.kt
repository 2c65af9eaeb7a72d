/*
 * Supplies lazy-list item content that renders CoinListHeader as one reusable composable lambda.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ListItemLambda {
    val instance: @Composable LazyItemScope.() -> Unit = {
        CoinListHeader()
    }
}
