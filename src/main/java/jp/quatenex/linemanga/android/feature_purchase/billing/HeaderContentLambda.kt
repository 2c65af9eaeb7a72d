/*
 * Supplies lazy-list item content that renders CoinPopularListHeader, kept as one reusable
 * composable lambda instance.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object HeaderContentLambda {
    val instance: @Composable LazyItemScope.() -> Unit = {
        CoinPopularListHeader()
    }
}
