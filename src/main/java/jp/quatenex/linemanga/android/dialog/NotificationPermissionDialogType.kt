/*
 * Contract for one notification-permission dialog variant: it builds the dialog, says whether it
 * should appear, records that it appeared, and receives the permission outcome.
 */
package jp.quatenex.linemanga.android.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment

interface NotificationPermissionDialogType {
    fun createDialog(
        context: Context,
        onEnable: () -> Unit,
        onDisable: () -> Unit,
    ): DialogFragment

    fun shouldShow(): Boolean

    fun setEnabled(enabled: Boolean)

    fun onDialogShown()
}
