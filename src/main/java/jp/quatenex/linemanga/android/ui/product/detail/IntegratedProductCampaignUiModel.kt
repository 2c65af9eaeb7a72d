package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.ImageCampaign
import jp.quatenex.linemanga.android.data.TextCampaign

/**
 * The image banner and the periodic (primary) and store (secondary) text banners; any may be null.
 */
class IntegratedProductCampaignUiModel(
    val imageCampaign: ImageCampaign?,
    val primaryTextCampaign: TextCampaign?,
    val secondaryTextCampaign: TextCampaign?
)
