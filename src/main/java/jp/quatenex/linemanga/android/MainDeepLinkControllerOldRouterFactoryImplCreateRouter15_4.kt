/*
 * Deep-link route that logs a bookshelf purchase event, resets the activity's tabs, then schedules
 * a DelayedRouteRunnable with argument 5, returning true at once.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter15_4(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(it: Uri): Boolean {
        val mainDeepLinkControllerOld = controller
        LineAnalyticsUtil.sendEvent("bookshelf_buy_product", null)
        mainDeepLinkControllerOld.activity.resetTab()
        // The follow-up runs 200 ms after resetTab, on a Handler bound to the calling thread's
        // Looper, so true is returned before it executes.
        Handler().postDelayed(
                DelayedRouteRunnable(mainDeepLinkControllerOld, 5), 200L)
        return true
    }
}
