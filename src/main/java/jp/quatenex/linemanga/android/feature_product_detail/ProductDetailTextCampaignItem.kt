package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import jp.quatenex.linemanga.android.data.TextCampaign

@Composable
internal fun LazyItemScope.ProductDetailTextCampaignItem(
    campaign: TextCampaign
) {
    // Text campaigns are kept to one line; the periodic item allows wrapping.
    ProductDetailCampaignItem(
        message = campaign.text,
        isSingleLine = true
    )
}
