/*
 * Deep-link route that logs the FREE_BOOK_RECOMMEND screen id and opens a
 * FreeBookRecommendListFragment, choosing between the current tab and the HOME tab.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListFragment
import jp.quatenex.linemanga.android.fragment.TagListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter19_3(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    // The free-book recommend list: the current screen of TagListFragment's FREE_BOOK_RECOMMEND list (same screen id).
    override fun invoke(uri: Uri): Boolean {
        val mainDeepLinkControllerOld = controller
        val listType = ListTypeItemAdapter.ListType.FREE_BOOK_RECOMMEND
        LineAnalyticsUtil.sendEvent(TagListFragment.getScreenId(listType), null)
        // If isInCurrentTab(uri) is true, the new fragment is shown via showFragment; if false, it
        // is added under HOME with addTabFragment. Each branch creates its own instance.
        if (mainDeepLinkControllerOld.isInCurrentTab(uri)) {
            mainDeepLinkControllerOld.activity.showFragment(FreeBookRecommendListFragment.newInstance())
        } else {
            mainDeepLinkControllerOld.activity.addTabFragment(
                    jp.quatenex.linemanga.android.data.tab.TabType.HOME, FreeBookRecommendListFragment.newInstance())
        }
        return true
    }
}
