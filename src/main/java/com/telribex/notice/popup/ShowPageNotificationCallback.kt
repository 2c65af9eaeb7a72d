package com.telribex.notice.popup

import com.telribex.notice.model.NotificationData

/**
 * Called when the close button of a page notice is pressed; it dismisses that notice.
 */
internal interface ShowPageNotificationCallback {
    val activity: PopupNotificationActivity
    val notificationData: NotificationData

    fun callback()
}
