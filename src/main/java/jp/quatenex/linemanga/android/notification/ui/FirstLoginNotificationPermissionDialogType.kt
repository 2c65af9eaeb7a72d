/*
 * Shows a one-time notification permission prompt with the first-launch image, created through
 * createDialog with the given callbacks. Whether it has appeared is stored in PrefUtils under
 * firstInstallNotificationPermissionShown. shouldShowDialog returns true until onDialogShown
 * writes true to that key, and setDialogEnabled does nothing.
 */
package jp.quatenex.linemanga.android.notification.ui

import android.app.Activity
import androidx.fragment.app.DialogFragment
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.notification.R

/**
 * Notification permission dialog shown once after the first login.
 */
internal class FirstLoginNotificationPermissionDialogType(
    context: LineMangaMainActivity
) : NotificationPermissionDialogType {

    private val prefUtils = PrefUtils.getInstance(context)

    override fun createDialogFragment(context: Activity, onPositive: () -> Unit, onNegative: () -> Unit): DialogFragment {
        return createDialog(context, R.drawable.img_noti_permission_first_launch, onPositive, onNegative)
    }

    override fun shouldShowDialog(): Boolean {
        return !prefUtils.getBoolean("firstInstallNotificationPermissionShown")
    }

    override fun setDialogEnabled(enabled: Boolean) {
    }

    override fun onDialogShown() {
        prefUtils.putBoolean("firstInstallNotificationPermissionShown", true)
    }
}
