/*
 * Logs the charge_boost_item_balance screen view and resets the tab. After 300 ms it hands the
 * controller and code 4 to DelayedRouteRunnable.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class ChargeBoostRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        LineAnalyticsUtil.sendScreenView("charge_boost_item_balance")
        controller.activity.resetTab()
        Handler().postDelayed(DelayedRouteRunnable(controller, 4), 300)
        return true
    }
}
