package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreFragment

internal class CreateRouter19Route7(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        this.controller.run {
            val fragment = HomeRecommendMoreFragment.newInstance(HomeRecommendMoreType.PERSONAL_PERIODIC_RECOMMEND, null)
            // The screen is tracked before the fragment is added, using the new fragment's own
            // screen name.
            LineAnalyticsUtil.sendScreenView(fragment.screenName)
            // Links aimed at the current tab stack there; all others go to the Home tab.
            if (isInCurrentTab(uri)) {
                activity.addFragment(fragment)
            } else {
                activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
            }
        }
        return true
    }
}
