/*
 * Shows a one-time notification permission prompt with the charge-coin image, built by
 * createDialog with the caller's callbacks. shouldShowDialog stays true until onDialogShown stores
 * true under the PrefUtils key firstChargeNotificationPermissionShown. That stored flag is the
 * only state this type keeps, and setDialogEnabled ignores its argument entirely.
 */
package jp.quatenex.linemanga.android.notification.ui

import android.app.Activity
import androidx.fragment.app.DialogFragment
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.notification.R

/**
 * Notification permission dialog shown once for the first coin charge.
 */
internal class FirstChargeNotificationPermissionDialogType(
    context: LineMangaMainActivity
) : NotificationPermissionDialogType {

    private val prefUtils = PrefUtils.getInstance(context)

    override fun createDialogFragment(context: Activity, onPositive: () -> Unit, onNegative: () -> Unit): DialogFragment {
        return createDialog(context, R.drawable.img_noti_permission_charge_coin, onPositive, onNegative)
    }

    override fun shouldShowDialog(): Boolean {
        return !prefUtils.getBoolean("firstChargeNotificationPermissionShown")
    }

    override fun setDialogEnabled(enabled: Boolean) {
    }

    override fun onDialogShown() {
        prefUtils.putBoolean("firstChargeNotificationPermissionShown", true)
    }
}
