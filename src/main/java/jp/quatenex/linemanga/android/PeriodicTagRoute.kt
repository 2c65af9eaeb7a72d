package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

private class PeriodicTagRoute(private val controller: MainDeepLinkControllerOld) : Function2<Uri, Map<String, Any?>, Boolean> {
    override fun invoke(p1: Uri, p2: Map<String, Any?>): Boolean {
        val tagId = p2["tagId"] as String?
        p1.getQueryParameter("tab")
        // Tracking runs before the fragment is built, using the PERIODIC_TAG type's screen name.
        LineAnalyticsUtil.trackScreen(BasePeriodicListFragment.TYPE.PERIODIC_TAG.getScreenName())
        val periodicListFragment = PeriodicListFragment.newPeriodicTagInstance(tagId, "")
        if (controller.isInCurrentTab(p1)) controller.activity.addToCurrentTab(periodicListFragment)
        else controller.activity.openPeriodicList(periodicListFragment)
        return true
    }
}
