/*
 * Handles the deep link for the READING_BOOK_NEW list. It logs that list's TagListFragment screen
 * id, then opens a gender-filtered TagListFragment on the current tab or in the home tab.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import java.util.Objects
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter
import jp.quatenex.linemanga.android.fragment.TagListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import kotlin.jvm.internal.Lambda

internal class ReadingBookNewRoute(val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), Function1<Uri, Boolean> {

    override fun invoke(uri: Uri): Boolean {
        Objects.requireNonNull(controller)
        val listType = ListTypeItemAdapter.ListType.READING_BOOK_NEW
        LineAnalyticsUtil.sendScreenView(TagListFragment.getScreenId(listType))
        // The gender comes from the LineManga singleton, not from the Uri; isInCurrentTab decides
        // between pushing onto the current stack and adding to the HOME tab.
        if (controller.isInCurrentTab(uri)) {
            controller.activity.pushFragment(TagListFragment.newInstanceWithGender(listType, controller.getString(R.string.reading_book_new), LineManga.getInstance().gender))
        } else {
            controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, TagListFragment.newInstanceWithGender(listType, controller.getString(R.string.reading_book_new), LineManga.getInstance().gender))
        }
        return true
    }
}
