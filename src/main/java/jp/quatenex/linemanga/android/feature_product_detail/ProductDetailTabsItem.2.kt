package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.data.GenkaitoppaBanner
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCouponNotice
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus

@Composable
internal fun LazyItemScope.ProductDetailTabsItem(
    banner: GenkaitoppaBanner?,
    onSelect: (String) -> Unit,
    status: TabsStatus,
    campaign: IntegratedProductCampaign,
    notice: IntegratedProductCouponNotice
) {
    GenkaitoppaCampaignBanner(
        banner = banner,
        onClick = { deepLink -> onSelect(deepLink) }
    )
    // With a campaign or coupon present the gap is 4dp; otherwise it is 18dp for two tabs and 9dp
    // for any other tab state.
    if (campaign.hasCampaign || notice.hasCoupon) {
        Spacer(Modifier.height(4.dp))
    } else {
        if (status.hasTwoTabs) {
            Spacer(Modifier.height(18.dp))
        } else {
            Spacer(Modifier.height(9.dp))
        }
    }
    // Keyed on Unit, so tabsStatusEffect runs once each time this item enters composition and does
    // not re-run when status changes.
    LaunchedEffect(Unit) { tabsStatusEffect(status) }
}
