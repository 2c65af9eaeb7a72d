/*
 * Prepares the mission event and resets the tab. After 300 ms it hands route code 1 to
 * DelayedRouteRunnable, and always reports the link as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler
import jp.quatenex.linemanga.android.utils.MissionEventUtils

class MissionBonusRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        MissionEventUtils.prepareMissionEvent()
        controller.activity.resetTab()
        Handler().postDelayed(DelayedRouteRunnable(controller, 1), 300)
        return true
    }
}
