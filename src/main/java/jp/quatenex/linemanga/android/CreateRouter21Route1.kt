/*
 * Opens the book read-history tag list. It sends the screen id for BOOK_HISTORY, then adds the
 * list to the current tab or to Home.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter
import jp.quatenex.linemanga.android.fragment.TagListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class CreateRouter21Route1(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        controller.run {
            // One list type drives both the tracked screen id and the fragment, so the two always
            // match.
            val type = ListTypeItemAdapter.ListType.BOOK_HISTORY
            LineAnalyticsUtil.sendScreenView(TagListFragment.getScreenId(type))
            if (isInCurrentTab(uri)) {
                // getString is resolved on the controller through run. The title text comes from
                // book_read_history, and the product id is empty because this list is not tied to
                // a product.
                activity.addFragment(TagListFragment.newInstanceWithProductId(type,
                        getString(R.string.book_read_history),
                        ""))
            } else {
                activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME,
                        TagListFragment.newInstanceWithProductId(type,
                                getString(R.string.book_read_history),
                                ""))
            }
        }
        return true
    }
}
