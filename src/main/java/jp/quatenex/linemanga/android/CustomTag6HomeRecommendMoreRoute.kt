/*
 * Opens a custom-tag list from a deep link by building a CustomTagListFragment from the tagId
 * param and logging the "more_list" screen view. It then shows the fragment in the current tab, or
 * adds it to HOME.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment

internal class CustomTag6HomeRecommendMoreRoute(private val controller: MainDeepLinkControllerOld) : Function2<Uri, Map<String, Any?>, Boolean> {
    override fun invoke(uri: Uri, params: Map<String, Any?>): Boolean {
        // An absent tagId opens the list of an empty id; a non-String value throws ClassCastException.
        val tagId = params["tagId"] as String?
        val fragment = CustomTagListFragment.newInstance(tagId.orEmpty(), "schema", null)
        // The screen view is logged before either branch below, so it is sent whichever way the
        // fragment opens.
        LineAnalyticsUtil.sendScreenView("more_list")
        // When isInCurrentTab is true, the list is stacked on the tab in use.
        if (controller.isInCurrentTab(uri)) controller.activity.showFragment(fragment)
        else controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
        // Returns true on every path that does not throw.
        return true
    }
}
