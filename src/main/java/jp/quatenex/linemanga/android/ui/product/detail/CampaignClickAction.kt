/*
 * Handles a tap on an image campaign banner: it opens the banner's target and reports the click.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.text.TextUtils
import android.view.View
import jp.quatenex.linemanga.android.data.ImageCampaign
import jp.quatenex.linemanga.android.utils.Utils

internal class CampaignClickAction(
    private val campaign: ImageCampaign,
    private val fragment: IntegratedProductDetailFragment,
    private val model: IntegratedProductCampaignUiModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        val targetUri = campaign.targetUri
        // TextUtils.isEmpty is true for null and for "", so a banner without a target opens
        // nothing.
        if (!TextUtils.isEmpty(targetUri)) {
            Utils.openUrlDefault(fragment.context, targetUri)
        }
        // The click is reported only when buildCampaignParams returns non-null, whether or not a
        // URI was opened.
        fragment.buildCampaignParams(model = model)?.let {
            fragment.sendClickEvent(
                "description_common_campaign_banner",
                "campaign",
                false,
                it
            )
        }
    }
}
