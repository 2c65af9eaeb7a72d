package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreFragment

internal class CreateRouter19Route8(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        this.controller.run {
            val fragment = HomeRecommendMoreFragment.newInstance(HomeRecommendMoreType.PERIODIC_BENEFIT_RECOMMEND, null)
            // Tracked under the fragment's own screen name before it is attached anywhere.
            LineAnalyticsUtil.sendScreenView(fragment.screenName)
            // Current-tab links stack in place; links for another tab open in Home.
            if (isInCurrentTab(uri)) {
                activity.addFragment(fragment)
            } else {
                activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
            }
        }
        return true
    }
}
