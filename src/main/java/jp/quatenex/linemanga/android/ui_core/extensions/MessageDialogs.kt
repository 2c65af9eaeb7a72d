// Message and error dialogs shown by the Activity/Fragment helpers (showErrorDialog, showMessageDialog): an AlertDialog with one button.
package jp.quatenex.linemanga.android.ui_core.extensions

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Does nothing once the activity is finishing or destroyed. Otherwise it builds the dialog inside
 * runOnUiThread, so callers on other threads can use it. A null button text falls back to the
 * platform's OK string. The button has no listener, so tapping it just dismisses the dialog, and
 * onDismiss runs however the dialog closes.
 */
fun Activity.openMessageDialog(
    message: String?,
    title: String?,
    positiveText: String?,
    onDismiss: (() -> Unit)?,
) {
    if (isFinishing || isDestroyed) return
    runOnUiThread {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText ?: getString(android.R.string.ok), null)
            .setOnDismissListener { onDismiss?.invoke() }
            .show()
    }
}

/**
 * A fragment with no activity drops the dialog without any sign.
 */
fun Fragment.showErrorDialog(
    message: String?,
    title: String? = null,
    positiveText: String? = null,
    onDismiss: (() -> Unit)? = null,
) {
    activity?.openMessageDialog(message, title, positiveText, onDismiss)
}

/**
 * Same path as showErrorDialog; only the name differs.
 */
fun Fragment.showMessageDialog(
    message: String?,
    title: String? = null,
    positiveText: String? = null,
    onDismiss: (() -> Unit)? = null,
) {
    activity?.openMessageDialog(message, title, positiveText, onDismiss)
}
