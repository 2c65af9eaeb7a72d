/*
 * Adapts the new-user coin-bonus prompt to NotificationPermissionDialogType, using the same coin
 * dialog fragment as the existing-user variant. Its display flag is read and written only through
 * the two injected functions. The getter's value is cast to Boolean, so a null or non-Boolean
 * value throws. onDialogShown writes false, and setDialogEnabled(true) asks the view model to push
 * coins to the new user.
 */
package jp.quatenex.linemanga.android.notification.ui

import android.app.Activity
import androidx.fragment.app.DialogFragment

/**
 * Notification permission dialog that offers a coin bonus to a new user.
 */
class NewUserNotificationPermissionDialogType(
    private val notificationPermissionDialogViewModel: NotificationPermissionDialogViewModel,
    private val getShouldDisplayNewUserCoinBonusValue: () -> Any?,
    private val setShouldDisplayNewUserCoinBonusValue: (Any?) -> Any
) : NotificationPermissionDialogType {

    override fun createDialogFragment(context: Activity, onPositive: () -> Unit, onNegative: () -> Unit): DialogFragment {
        return NotificationPermissionCoinDialogFragment().apply {
            this.onPositive = onPositive
            this.onNegative = onNegative
        }
    }

    override fun shouldShowDialog(): Boolean {
        return getShouldDisplayNewUserCoinBonusValue.invoke() as Boolean
    }

    override fun setDialogEnabled(enabled: Boolean) {
        if (enabled) {
            notificationPermissionDialogViewModel.pushCoinToNewUser()
        }
    }

    override fun onDialogShown() {
        setShouldDisplayNewUserCoinBonusValue.invoke(false)
    }
}
