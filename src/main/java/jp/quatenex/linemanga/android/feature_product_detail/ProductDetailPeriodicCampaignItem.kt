/*
 * Shows a serial-style campaign line, with a 4 dp gap above it whenever the integrated campaign
 * has a periodic text campaign.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.data.TextCampaign
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign

@Composable
internal fun LazyItemScope.ProductDetailPeriodicCampaignItem(
    campaign: IntegratedProductCampaign,
    textCampaign: TextCampaign
) {
    // The gap depends on campaign.periodicTextCampaign, not on the textCampaign whose text is
    // shown.
    if (campaign.periodicTextCampaign != null) {
        Spacer(Modifier.height(4.dp))
    }
    ProductDetailCampaignItem(
        text = textCampaign.text,
        isSerial = true
    )
}
