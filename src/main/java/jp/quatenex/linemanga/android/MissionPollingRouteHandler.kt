/*
 * Turns on mission event polling in the activity. It then schedules, 500 ms later, a
 * DelayedTargetRouteRunnable with the id query parameter and code 2.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler

class MissionPollingRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        val targetPageId = uri.getQueryParameter("id")
        controller.activity.setMissionEventPolling(true)
        Handler().postDelayed(DelayedTargetRouteRunnable(controller, targetPageId, 2), 500)
        return true
    }
}
