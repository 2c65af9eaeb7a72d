/*
 * Wraps one banner as lazy-list item content that draws Banner with the given data and click
 * handler.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.BannerData

internal fun CoinBannerItemContent(
    banner: BannerData,
    onClick: (BannerData) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    Banner(banner, onClick)
}
