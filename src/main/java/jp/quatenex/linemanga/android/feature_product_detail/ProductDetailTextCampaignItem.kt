package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import jp.quatenex.linemanga.android.data.TextCampaign

@Composable
internal fun LazyItemScope.ProductDetailTextCampaignItem(
    campaign: TextCampaign
) {
    // Text campaigns carry the store badge; the periodic item shows the serial one.
    ProductDetailCampaignItem(
        text = campaign.text,
        isSerial = false
    )
}
