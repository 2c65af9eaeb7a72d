/*
 * Opens an author's book list from a deep link. The type query parameter picks the indies list or
 * the regular author list, and isInCurrentTab picks whether it is shown in the current tab or
 * added as a new tab. The link is always reported as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.utils.Consts
import jp.quatenex.linemanga.android.fragment.BookListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class AuthorRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, String>) -> Boolean {

    override fun invoke(uri: Uri, params: Map<String, String>): Boolean {
        val authorId = params["authorId"]
        val type = uri.getQueryParameter("type")
        // Only the exact value indies selects the indies list, added under HOME. A missing or
        // other type goes to the regular author list, added under STORE, and only that branch
        // sends a screen view.
        if ("indies" == type) {
            if (controller.isInCurrentTab(uri)) {
                controller.activity.showFragment(BookListFragment.createIndiesAuthorInstance(authorId, ""))
            } else {
                controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, BookListFragment.createIndiesAuthorInstance(authorId, ""))
            }
        } else {
            LineAnalyticsUtil.sendScreenView(BookListFragment.getScreenNameForType(Consts.BookListType.AUTHOR))
            if (controller.isInCurrentTab(uri)) {
                controller.activity.showFragment(BookListFragment.createAuthorInstance(authorId, ""))
            } else {
                controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.STORE, BookListFragment.createAuthorInstance(authorId, ""))
            }
        }
        return true
    }
}
