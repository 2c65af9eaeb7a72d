/*
 * Opens the periodic-benefit U2I recommendation list. It follows the same order as the periodic
 * route: build the fragment, send the screen view, then place it on the current tab or in Home.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment

internal class CreateRouter19Route8(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        this.controller.run {
            val fragment = U2IRecommendListFragment.newInstance(U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_PERIODIC_BENEFIT.id, "schema", null)
            // Tracked under the benefit list's screen name before it is attached anywhere.
            LineAnalyticsUtil.sendScreenView("home_periodic_benefit_u2i_recommend_list")
            // When isInCurrentTab is true, the list is added to the visible tab and no tab switch
            // happens.
            if (isInCurrentTab(uri)) {
                activity.addFragment(fragment)
            } else {
                activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
            }
        }
        return true
    }
}
