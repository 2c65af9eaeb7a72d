/*
 * Dispatches a click on the weekly screen to one of three actions, picked by the constructor's
 * type code, and casts the untyped argument to the data class that action expects. A notification
 * click logs the notice, clears unread state on two view models and opens the notification list. A
 * periodic item opens its product by id, and a banner launches its link. If the argument's type
 * does not match the code, the cast throws ClassCastException.
 */
package app.draverio.notification

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender

class DraveRioActions(
    @JvmField val fragment: DraveRioFragment,
    @JvmField val type: Int
) : Function1<Any?, Unit> {
    // type 0: notification badge click, 1: periodic item click, otherwise: banner click
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val notification = p1 as NotificationListResponse.Notification
                InAppNotificationLogSender.sendNoticeShown("periodic_week", notification)
                // Both the unread-newest marker and the screen's stored notification are set to
                // null before navigating to the list.
                fragment.unreadNewestViewModel.updateUnreadNewest(null)
                fragment.viewModel.updateNotification(null)
                fragment.screenRouter.showFragment(fragment.activity, NotificationListFragment())
            }
            1 -> {
                val periodicData = p1 as PeriodicData
                fragment.openProductById(periodicData.id)
            }
            else -> {
                val bannerData = p1 as BannerData
                // If the fragment has no activity, the banner click does nothing.
                fragment.activity?.let { activity ->
                    fragment.appProvider.launchOriginal(activity, bannerData.link)
                }
            }
        }
    }
}
