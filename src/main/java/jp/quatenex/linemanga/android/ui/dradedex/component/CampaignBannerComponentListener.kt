/*
 * Campaign banner callbacks; CampaignBannerComponentView calls onBannerClick when the banner image
 * is tapped.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener

interface CampaignBannerComponentListener : DradeDexPageComponentListener {
    fun onBannerClick()

    fun onCloseClick()
}
