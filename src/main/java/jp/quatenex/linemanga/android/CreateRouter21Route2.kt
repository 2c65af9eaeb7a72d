/*
 * Opens the periodic read-history list. The screen name is taken from the READ_HISTORY type, and
 * the list is then shown on the current tab or in Home.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class CreateRouter21Route2(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        controller.run {
            // The screen name comes from the enum rather than a literal, so it stays tied to the
            // list type that is opened.
            LineAnalyticsUtil.sendScreenView(BasePeriodicListFragment.TYPE.READ_HISTORY.screenName)
            if (isInCurrentTab(uri)) {
                activity.addFragment(PeriodicListFragment.newReadHistoryInstance())
            } else {
                activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, PeriodicListFragment.newReadHistoryInstance())
            }
        }

        return true
    }
}
