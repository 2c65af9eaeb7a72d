package jp.quatenex.linemanga.android.ui.detail

import android.content.DialogInterface
import android.view.KeyEvent

internal class ShowKeyListener(private val imageViewerView: ImageViewerView) : DialogInterface.OnKeyListener {

    // Releasing the back key closes the viewer instead of the dialog.
    override fun onKey(dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
        // Only the release is consumed. Presses and all other keys return false and fall through
        // to the dialog's own handling.
        val handled = i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP
        if (handled) {
            imageViewerView.close()
        }
        return handled
    }
}
