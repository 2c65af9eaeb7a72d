/*
 * Renders a coupon notice row inside a lazy list: an optional top gap when the product also has a
 * campaign, then the notice label and message, then a callback fired once when the item enters
 * composition.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCouponNotice

@Composable
internal fun LazyItemScope.ProductDetailCouponItem(
    campaign: IntegratedProductCampaign,
    notice: IntegratedProductCouponNotice,
    callback: () -> Unit
) {
    if (campaign.hasCampaign) {
        Spacer(Modifier.height(dimensionResource(id = R.dimen.coupon_notice_layout_margin_top)))
    }

    CouponNoticeItem(
        label = notice.noticeMessagePrefix,
        text = notice.noticeMessage
    )

    // Keyed on Unit, so the callback runs once each time the item enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { callback() }
}
