/*
 * Input for CampaignBannerComponentView; isVisible false collapses the view, otherwise
 * campaignBanner supplies the image URL and background color.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.DradeDexCampaignBanner
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData

data class CampaignBannerInfo(
    val campaignBanner: DradeDexCampaignBanner,
    val bookId: String,
    val productId: String,
    val isVisible: Boolean,
) : DradeDexComponentData
