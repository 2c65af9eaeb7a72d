/*
 * Contract that gates, builds and tracks a notification-permission dialog; the manager calls
 * shouldShowDialog, then createDialogFragment, then onDialogShown after showing.
 */
package jp.quatenex.linemanga.android.notification.ui

import android.app.Activity
import androidx.fragment.app.DialogFragment

interface NotificationPermissionDialogType {
    fun shouldShowDialog(): Boolean
    fun setDialogEnabled(enabled: Boolean)

    fun createDialogFragment(
        activity: Activity,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ): DialogFragment

    fun onDialogShown()
}
