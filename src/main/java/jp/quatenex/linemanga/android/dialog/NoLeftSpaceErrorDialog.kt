/*
 * Shows a cancelable error dialog telling the user the device is out of storage space. Its detail
 * button opens the system internal storage settings and then dismisses the dialog. The caller's
 * goToSettingScreen callback is attached as the dialog's dismiss listener, so it is tied to the
 * dialog closing rather than to either button.
 */
package jp.quatenex.linemanga.android.dialog

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

object NoLeftSpaceErrorDialog {
    fun showNoLeftSpaceError(
        activity: AppCompatActivity,
        goToSettingScreen: () -> Unit
    ) {
        val dialogBuilder = CommonDialog.DialogBuilder().apply {
            dialog.cancelable = true
            dialog.title = activity.getString(R.string.title_no_left_error)
            dialog.message = activity.getString(R.string.message_no_left_error)
            dialog.negativeButtonText = activity.getString(R.string.detail)
            dialog.positiveButtonText = activity.getString(R.string.lm_close)
            // The detail button leads the user to the device storage settings
            dialog.negativeClickListener = View.OnClickListener {
                activity.startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
                dialog.dismiss()
            }
            // Because this runs on dismissal, it also follows the detail button's own dismiss()
            // call, after the storage settings screen has been launched.
            dialog.dismissListener = DialogInterface.OnDismissListener { goToSettingScreen() }
        }
        val dialogInstance = dialogBuilder.dialog
        val supportFragmentManager = activity.supportFragmentManager
        // The fixed tag lets the fragment manager find this dialog by name later.
        dialogInstance.show(
            supportFragmentManager,
            "ON_NO_LEFT_SPACE_ERROR_EVENT_DIALOG"
        )
    }
}
