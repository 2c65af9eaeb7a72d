/*
 * Handles the newest unread notification for the home screen while the fragment is attached. When
 * the notification list has unread items, it shows the footer notification and then adjusts the
 * floating button margin to match. Separately, it sends an impression log for a notification key
 * only when that key differs from the fragment's `currentSectionKey`. It then stores the new key,
 * so a repeated key is logged once.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel

class NotificationUnreadListener(private val fragment: HomeRecommendFragment, private val activity: LineMangaMainActivity) :
    UnreadNewestViewModel.FetchNotificationUnreadNewestListener {
    override fun onNewestUnread(notificationListHasUnread: Boolean, unreadNewestNotification: NotificationListResponse.Notification) {
        // A fragment that is detached or not added has no views to update, so nothing is shown and
        // nothing is logged.
        if (fragment.activity == null || !fragment.isAdded) {
            return
        }
        if (notificationListHasUnread) {
            fragment.showFooterNotification(activity)
            fragment.updateFloatingButtonMargin()
        }

        unreadNewestNotification?.key?.let { newKey ->
            if (newKey != fragment.currentSectionKey) {
                fragment.currentSectionKey = newKey
                val viewModel = fragment.getHomeRecommendViewModel()
                viewModel.sendNotificationImpLog(unreadNewestNotification)
            }
        }
    }

}
