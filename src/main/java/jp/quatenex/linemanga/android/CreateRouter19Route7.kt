/*
 * Opens the periodic U2I recommendation list. The fragment is built first, then a screen view is
 * sent, and the fragment is placed either on the current tab's stack or in the Home tab, depending
 * on the URI.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment

internal class CreateRouter19Route7(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        this.controller.run {
            val fragment = U2IRecommendListFragment.newInstance(U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_PERIODIC.id, "schema", null)
            // The screen is tracked before the fragment is added, under the more list's screen name.
            LineAnalyticsUtil.sendScreenView("more_list")
            // When the URI belongs to the visible tab, the list is stacked there; otherwise it
            // goes to Home.
            if (isInCurrentTab(uri)) {
                activity.addFragment(fragment)
            } else {
                activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
            }
        }
        return true
    }
}
