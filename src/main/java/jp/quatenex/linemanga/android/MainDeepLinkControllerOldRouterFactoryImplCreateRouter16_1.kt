/*
 * Deep-link route that resets the activity's tabs and, 200 ms later on the calling thread's
 * Looper, runs DelayedRouteRunnable with argument 0; it reports the link as handled immediately,
 * before that delayed step runs.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter16_1(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(it: Uri): Boolean {
        val mainDeepLinkControllerOld = controller
        mainDeepLinkControllerOld.activity.resetTab()
        Handler().postDelayed(
                DelayedRouteRunnable(mainDeepLinkControllerOld, 0), 200L)
        return true
    }
}
