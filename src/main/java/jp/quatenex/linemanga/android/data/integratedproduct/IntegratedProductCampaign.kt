/*
 * Groups an optional image campaign with separate text campaigns for periodic and store products.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.ImageCampaign
import jp.quatenex.linemanga.android.data.TextCampaign

@Immutable
data class IntegratedProductCampaign(
    val imageCampaign: ImageCampaign?,
    val periodicTextCampaign: TextCampaign?,
    val storeTextCampaign: TextCampaign?
) {
    /**
     * False only when all three campaigns are null.
     */
    val hasCampaign: Boolean
        get() = imageCampaign != null || periodicTextCampaign != null || storeTextCampaign != null
}
