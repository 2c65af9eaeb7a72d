/*
 * Reads shareType and itemId from the path variables, schedules a DelayedRouteRunnable with code 2
 * for 3000 ms later, then calls openShare with both values, either of which may be null.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter1_2(private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, String>) -> Boolean {
    override fun invoke(it: Uri, vars: Map<String, String>): Boolean = true.also {
        val shareType = vars["shareType"]
        val itemId = vars["itemId"]
        Handler().postDelayed(DelayedRouteRunnable(controller, 2), 3000)
        controller.activity.openShare(shareType, itemId)
    }
}
