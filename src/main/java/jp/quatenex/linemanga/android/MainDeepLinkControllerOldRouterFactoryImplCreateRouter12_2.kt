/*
 * Calls controller.myMenu() and returns true at once, then runs a DelayedRouteRunnable with code 6
 * after 200 ms.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter12_2(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(it: Uri) = true.also {
        controller.myMenu()
        // The no-argument Handler uses the calling thread's Looper, so this must run on a thread
        // that has one.
        Handler().postDelayed(DelayedRouteRunnable(controller, 6), 200)
    }
}
