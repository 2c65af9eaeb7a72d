/*
 * Opens the push notification settings screen from a link, logging the notification_setting screen
 * view before it navigates.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.pushsetting.PushSettingFragment

class NotificationSettingRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        LineAnalyticsUtil.sendScreenView("notification_setting")
        // In the current tab the settings fragment is shown directly. Otherwise it is added under
        // the HOME tab, and each call builds a fresh PushSettingFragment.
        if (controller.isInCurrentTab(uri)) {
            controller.activity.showFragment(PushSettingFragment())
        } else {
            controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, PushSettingFragment())
        }
        return true
    }
}
