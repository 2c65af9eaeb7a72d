/*
 * Holds the campaign titles, in display order, that CampaignListDialog joins into its message.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import java.util.ArrayList

data class CampaignListDialogSate(
    val campaignTitles: ArrayList<String>
)
