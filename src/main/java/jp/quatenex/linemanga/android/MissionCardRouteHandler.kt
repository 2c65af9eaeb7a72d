/*
 * Logs a mission_card screen view without resetting the tab. After 500 ms it passes the id query
 * parameter, possibly null, with code 0 to DelayedTargetRouteRunnable.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class MissionCardRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        val targetPageId = uri.getQueryParameter("id")
        LineAnalyticsUtil.sendScreenView("mission_card")
        Handler().postDelayed(DelayedTargetRouteRunnable(controller, targetPageId, 0), 500)
        return true
    }
}
