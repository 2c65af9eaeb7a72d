package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter
import jp.quatenex.linemanga.android.fragment.TagListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter19_3(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        val mainDeepLinkControllerOld = controller
        val listType = ListTypeItemAdapter.ListType.FREE_BOOK_RECOMMEND
        LineAnalyticsUtil.sendEvent(TagListFragment.getScreenId(listType), null)
        if (mainDeepLinkControllerOld.isInCurrentTab(uri)) {
            mainDeepLinkControllerOld.activity.showFragment(
                    TagListFragment.newInstanceWithGender(listType,
                            mainDeepLinkControllerOld.getString(R.string.free_book_recommend),
                            LineManga.getInstance().gender))
        } else {
            mainDeepLinkControllerOld.activity.addTabFragment(
                    jp.quatenex.linemanga.android.data.tab.TabType.HOME,
                    TagListFragment.newInstanceWithGender(listType,
                            mainDeepLinkControllerOld.getString(R.string.free_book_recommend),
                            LineManga.getInstance().gender))
        }
        return true
    }
}
