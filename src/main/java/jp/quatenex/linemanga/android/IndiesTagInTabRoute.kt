/*
 * Opens an indies-tag periodic list from a deep link by reading tagId from the params and logging
 * the INDIES_TAG screen name. It then builds the list fragment and places it according to
 * isInCurrentTab.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

/**
 * Same fragment as IndiesTagRoute; only the fallback differs: the WEEKLY tab, where the indies lists open.
 */
private class IndiesTagInTabRoute(private val controller: MainDeepLinkControllerOld) : Function2<Uri, Map<String, Any?>, Boolean> {
    override fun invoke(uri: Uri, params: Map<String, Any?>): Boolean {
        // A missing tagId stays null and is passed on unchanged, while a non-String value throws
        // ClassCastException.
        val tagId = params["tagId"] as String?
        LineAnalyticsUtil.sendScreenView(BasePeriodicListFragment.TYPE.INDIES_TAG.screenName)
        // The screen view above is sent before this fragment is built, whichever branch follows.
        val periodicListFragment = PeriodicListFragment.newIndiesTagInstance(tagId, "")
        // The fragment is shown in place when the link targets the tab in use.
        if (controller.isInCurrentTab(uri)) controller.activity.showFragment(periodicListFragment)
        else controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.WEEKLY, periodicListFragment)
        // Returns true on every path that does not throw.
        return true
    }
}
