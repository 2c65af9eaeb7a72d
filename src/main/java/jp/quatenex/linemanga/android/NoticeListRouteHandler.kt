/*
 * Logs the notice_list screen view and pushes a new NotificationListFragment. Unlike the tab-aware
 * handlers, it does not check isInCurrentTab first.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment

class NoticeListRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        LineAnalyticsUtil.sendScreenView("notice_list")
        controller.activity.pushFragment(NotificationListFragment())
        return true
    }
}
