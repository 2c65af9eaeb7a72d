/*
 * Deep-link route that logs the PERIODIC_RECOMMEND screen name and opens a recommended-serial
 * PeriodicListFragment, either in the current tab or under HOME.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter19_5(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        LineAnalyticsUtil.sendEvent(BasePeriodicListFragment.TYPE.PERIODIC_RECOMMEND.screenName, null)
        // One fragment, titled from recommended_serial_comic, is built before the branch and used
        // by whichever of showFragment or addTabFragment runs.
        val fragment: PeriodicListFragment =
                PeriodicListFragment.newRecommendInstance(controller.getString(R.string.recommended_serial_comic))
        if (controller.isInCurrentTab(uri)) {
            controller.activity.showFragment(fragment)
        } else {
            controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
        }
        return true
    }
}
