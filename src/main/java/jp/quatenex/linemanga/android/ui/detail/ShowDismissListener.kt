/*
 * Closes the wrapped AlertDialog whenever the image viewer reports that it was dismissed.
 */
package jp.quatenex.linemanga.android.ui.detail

import androidx.appcompat.app.AlertDialog

internal class ShowDismissListener(private val dialog: AlertDialog) : ImageViewerView.OnDismissListener {

    override fun onDismiss() {
        dialog.dismiss()
    }
}
