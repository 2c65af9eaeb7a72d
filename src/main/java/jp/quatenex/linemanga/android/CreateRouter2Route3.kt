/*
 * Opens the book detail screen for bookId on the current tab or in the Store tab. It then
 * schedules a delayed runnable that receives the tab query value.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment

internal class CreateRouter2Route3(private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, Any?>) -> Boolean {
    override fun invoke(uri: Uri, params: Map<String, Any?>): Boolean {
        // This is a non-null cast, so a missing bookId throws here before any screen is shown.
        val bookId = params["bookId"] as String
        val reviewTab = uri.getQueryParameter("tab")

        controller.run {
            val fragment = BookDetailFragment.newInstance(bookId, false)
            if (isInCurrentTab(uri)) {
                activity.showFragment(fragment)
            } else {
                activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.STORE, fragment)
            }
        }
        // The runnable is posted 500 ms later on the calling thread's looper, so it runs only
        // after this method has returned true and the fragment has been requested. The 10 is
        // passed through as given.
        Handler().postDelayed(DelayedTabRouteRunnable(controller, reviewTab, bookId, 10), 500)
        return true
    }
}
