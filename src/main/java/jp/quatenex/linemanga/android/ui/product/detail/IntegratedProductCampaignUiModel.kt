package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.ImageCampaign
import jp.quatenex.linemanga.android.data.TextCampaign

/**
 * Only the primary text campaign is required; the image and secondary text may be null.
 */
class IntegratedProductCampaignUiModel(
    val imageCampaign: ImageCampaign?,
    val primaryTextCampaign: TextCampaign,
    val secondaryTextCampaign: TextCampaign?
)
