/*
 * Reacts to unread-notification updates for the indies top screen: while the fragment is attached,
 * it refreshes notifications when new ones exist and sends one impression log for each newly seen
 * notification key.
 */
package jp.quatenex.linemanga.android.ui.indies

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel

class IndiesTopNotificationListener(private val mFragment: IndiesTopFragment) :
    UnreadNewestViewModel.FetchNotificationUnreadNewestListener {

    override fun onNewestUnread(hasNewNotification: Boolean, notification: NotificationListResponse.Notification) {

        if (mFragment.activity != null && mFragment.isAdded) {
            if (hasNewNotification) {
                mFragment.refreshNotifications()
            }

            notification?.let {
                // Comparing with tagId stops repeated callbacks for the same key from logging
                // twice.
                if (notification.key != null && notification.key != mFragment.tagId) {
                    mFragment.tagId = notification.key

                    mFragment.indiesViewModel.sendNotificationImpLog("indies", notification)
                }
            }
        }
    }
}
