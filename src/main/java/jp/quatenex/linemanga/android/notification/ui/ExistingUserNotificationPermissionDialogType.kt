/*
 * Adapts the existing-user coin-bonus prompt to NotificationPermissionDialogType. It reads and
 * writes its display flag through the two injected functions and grants coins through the view
 * model. shouldShowDialog casts the getter's value to Boolean, so the getter must return a
 * non-null Boolean. onDialogShown writes false through the setter, and setDialogEnabled(true) asks
 * the view model to push coins to the existing user.
 */
package jp.quatenex.linemanga.android.notification.ui

import android.app.Activity
import androidx.fragment.app.DialogFragment

/**
 * Notification permission dialog that offers a coin bonus to an existing user.
 */
internal class ExistingUserNotificationPermissionDialogType(
    private val notificationPermissionDialogViewModel: NotificationPermissionDialogViewModel,
    private val getShouldDisplayExistingUserCoinBonusValue: () -> Any?,
    private val setShouldDisplayExistingUserCoinBonusValue: (Any?) -> Any
) : NotificationPermissionDialogType {

    override fun createDialogFragment(context: Activity, onPositive: () -> Unit, onNegative: () -> Unit): DialogFragment {
        return NotificationPermissionCoinDialogFragment().apply {
            this.onPositive = onPositive
            this.onNegative = onNegative
        }
    }

    override fun shouldShowDialog(): Boolean {
        return getShouldDisplayExistingUserCoinBonusValue.invoke() as Boolean
    }

    override fun setDialogEnabled(enabled: Boolean) {
        if (enabled) {
            notificationPermissionDialogViewModel.pushCoinToExistingUser()
        }
    }

    override fun onDialogShown() {
        setShouldDisplayExistingUserCoinBonusValue.invoke(false)
    }
}
