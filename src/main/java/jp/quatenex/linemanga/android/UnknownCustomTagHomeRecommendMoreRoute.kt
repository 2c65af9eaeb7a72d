package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreFragment

/**
 * Same flow as the numbered custom tag routes, but built with UNKNOWN_CUSTOM_TAG.
 */
private class UnknownCustomTagHomeRecommendMoreRoute(private val controller: MainDeepLinkControllerOld) : Function2<Uri, Map<String, Any?>, Boolean> {
    override fun invoke(p1: Uri, p2: Map<String, Any?>): Boolean {
        // An absent tagId passes null on; a non-String value throws ClassCastException.
        val tagId = p2["tagId"] as String?
        val fragment = HomeRecommendMoreFragment.newInstance(HomeRecommendMoreType.UNKNOWN_CUSTOM_TAG, tagId)
        // The screen name is read from the built fragment, so it follows its type.
        LineAnalyticsUtil.sendScreenView(fragment.getScreenName())
        if (controller.isInCurrentTab(p1)) controller.activity.showFragment(fragment)
        else controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
        return true
    }
}
