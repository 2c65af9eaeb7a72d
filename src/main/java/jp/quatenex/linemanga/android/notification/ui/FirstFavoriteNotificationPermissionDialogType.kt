/*
 * Offers a notification permission prompt once, using the favorite image and the callbacks passed
 * to createDialog. Its one piece of state is the PrefUtils boolean
 * firstFavoriteNotificationPermissionShown. shouldShowDialog returns the negation of that boolean,
 * and onDialogShown sets it to true, so later checks return false. setDialogEnabled has no effect.
 */
package jp.quatenex.linemanga.android.notification.ui

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.notification.R

/**
 * Notification permission dialog shown once for the first favorite.
 */
internal class FirstFavoriteNotificationPermissionDialogType(
    context: FragmentActivity
) : NotificationPermissionDialogType {

    private val prefUtils = PrefUtils.getInstance(context)

    override fun createDialogFragment(context: Activity, onPositive: () -> Unit, onNegative: () -> Unit): DialogFragment {
        return createDialog(context, R.drawable.img_noti_permission_favorite, onPositive, onNegative)
    }

    override fun shouldShowDialog(): Boolean {
        return !prefUtils.getBoolean("firstFavoriteNotificationPermissionShown")
    }

    override fun onDialogShown() {
        prefUtils.putBoolean("firstFavoriteNotificationPermissionShown", true)
    }

    override fun setDialogEnabled(enabled: Boolean) {
    }
}
