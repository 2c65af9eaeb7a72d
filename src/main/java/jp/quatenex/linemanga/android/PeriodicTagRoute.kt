/*
 * Handles periodic-tag deep links in two forms. With route params, it builds a periodic-tag list
 * from tagId, logs the PERIODIC_TAG screen, and shows the list in the current tab or adds it to
 * HOME. With only a Uri, it logs the same screen and calls saveState(null) on the activity instead
 * of opening a list.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class PeriodicTagRoute(private val controller: MainDeepLinkControllerOld) : Function2<Uri, Map<String, Any?>, Boolean>,
    Function1<Uri, Boolean> {
    override fun invoke(uri: Uri, params: Map<String, Any?>): Boolean {
        // A missing tagId stays null, while a non-String value throws ClassCastException.
        val tagId = params["tagId"] as String?
        uri.getQueryParameter("tab")
        LineAnalyticsUtil.sendScreenView(BasePeriodicListFragment.TYPE.PERIODIC_TAG.screenName)
        val periodicListFragment = PeriodicListFragment.newPeriodicTagInstance(tagId, "")
        if (controller.isInCurrentTab(uri)) controller.activity.showFragment(periodicListFragment)
        else controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, periodicListFragment)
        return true
    }

    /**
     * This form opens no fragment, so the tab choice made by isInCurrentTab does not apply here.
     */
    override fun invoke(uri: Uri): Boolean {
        uri.getQueryParameter("tab")
        LineAnalyticsUtil.sendScreenView(BasePeriodicListFragment.TYPE.PERIODIC_TAG.screenName)
        controller.activity.saveState(null)
        // Like the params form, this form returns true unless a call throws.
        return true
    }
}
