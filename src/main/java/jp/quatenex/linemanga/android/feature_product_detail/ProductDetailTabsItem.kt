/*
 * Holds two separate ways of composing the tabs area. A class exposes a content lambda that
 * renders ProductDetailListTabs with a remembered tab callback. An extension composable draws the
 * Genkaitoppa banner, then a spacer sized by campaign, coupon and tab state, then launches the
 * periodic-tab log effect.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.GenkaitoppaBanner
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCouponNotice

/**
 * Tabs item of the product-detail lazy list, showing [ProductDetailListTabs].
 */
class ProductDetailTabsItem(
    private val tabsStatus: TabsStatus,
    private val minHeight: Float,
    private val onTabChange: (Boolean) -> Unit,
) {

    /**
     * The wrapper is remembered with onTabChange as its key, so it stays the same object until the
     * callback changes.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        val tabChangeCallback = remember(onTabChange) { { isPeriodic: Boolean -> onTabChange(isPeriodic) } }
        ProductDetailListTabs(tabsStatus, minHeight, tabChangeCallback)
    }

}

@Composable
internal fun LazyItemScope.ProductDetailTabsItem(
    banner: GenkaitoppaBanner,
    onSelect: (String) -> Unit,
    status: TabsStatus,
    campaign: IntegratedProductCampaign,
    notice: IntegratedProductCouponNotice
) {
    GenkaitoppaCampaignBanner(
        banner = banner,
        onClick = { deepLink -> onSelect(deepLink) }
    )
    // Any campaign or coupon gives 4dp. Otherwise two tabs give 18dp and a single tab gives 9dp.
    // For example, no campaign, no coupon and hasTwoTabs true yields 18dp.
    if (campaign.hasCampaign || notice.hasCoupon) {
        Spacer(Modifier.height(4.dp))
    } else {
        if (status.hasTwoTabs) {
            Spacer(Modifier.height(18.dp))
        } else {
            Spacer(Modifier.height(9.dp))
        }
    }
    // Keyed on Unit, so the banner impression log runs once each time this item enters composition and does
    // not re-run when status changes.
    LaunchedEffect(Unit) { PeriodicTabLogEffect(status)() }
}
