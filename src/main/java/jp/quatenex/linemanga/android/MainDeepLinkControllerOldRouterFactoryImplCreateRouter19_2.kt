/*
 * Deep-link route for the recommend list: it logs the RECOMMEND_LIST screen id, then builds a
 * TagListFragment titled with book_recommend_for_you and given the app-wide gender from
 * LineManga.getInstance().
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter
import jp.quatenex.linemanga.android.fragment.TagListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter19_2(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        val mainDeepLinkControllerOld = controller
        val listType = ListTypeItemAdapter.ListType.RECOMMEND_LIST
        LineAnalyticsUtil.sendEvent(TagListFragment.getScreenId(listType), null)
        // When isInCurrentTab(uri) holds, the fragment is shown in place with showFragment;
        // otherwise it is added under the HOME tab, so the same link can land in two places.
        if (mainDeepLinkControllerOld.isInCurrentTab(uri)) {
            mainDeepLinkControllerOld.activity.showFragment(
                    TagListFragment.newInstanceWithGender(listType,
                            mainDeepLinkControllerOld.getString(R.string.book_recommend_for_you),
                            LineManga.getInstance().gender))
        } else {
            mainDeepLinkControllerOld.activity.addTabFragment(
                    jp.quatenex.linemanga.android.data.tab.TabType.HOME,
                    TagListFragment.newInstanceWithGender(listType,
                            mainDeepLinkControllerOld.getString(R.string.book_recommend_for_you),
                            LineManga.getInstance().gender))
        }
        return true
    }
}
