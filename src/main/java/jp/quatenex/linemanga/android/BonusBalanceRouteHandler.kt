/*
 * Logs the bonus_balance screen view and resets the tab. After 300 ms it hands the controller and
 * code 7 to DelayedRouteRunnable.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class BonusBalanceRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        LineAnalyticsUtil.sendScreenView("bonus_balance")
        controller.activity.resetTab()
        Handler().postDelayed(DelayedRouteRunnable(controller, 7), 300)
        return true
    }
}
