/*
 * Kind 0 asks the manager's launcher for POST_NOTIFICATIONS, and any other kind reports
 * onPermissionGranted to the manager's listener, which is skipped when it is null.
 */
package notification.permission

import android.Manifest
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager

class NotificationPermissionAction(val manager: NotificationPermissionDialogManager, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> manager.requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            else -> manager.listener?.onPermissionGranted()
        }
    }
}
