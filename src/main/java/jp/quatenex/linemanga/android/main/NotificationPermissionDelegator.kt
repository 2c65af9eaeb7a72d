/*
 * Holds the main activity together with the notification-permission dialog view model and manager
 * given to its constructor. permissionRequester returns that same manager, so both names refer to
 * one object. No logic here decides when a prompt appears.
 */
package jp.quatenex.linemanga.android.main

import android.os.Handler
import android.os.Looper
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogViewModel

class NotificationPermissionDelegator(
    val activity: LineMangaMainActivity,
    val notificationPermissionDialogViewModel: NotificationPermissionDialogViewModel,
    val notificationPermissionDialogManager: NotificationPermissionDialogManager
) {
    val handler: Handler = Handler(Looper.getMainLooper())

    /** Shows the notification-permission prompt when it is due. */
    val permissionRequester: NotificationPermissionDialogManager
        get() = notificationPermissionDialogManager
}
