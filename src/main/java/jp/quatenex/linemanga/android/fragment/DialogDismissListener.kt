package jp.quatenex.linemanga.android.fragment

import android.content.DialogInterface

/**
 * Closing the download edit screen's confirmation, however it closes, allows the next one.
 */
class DialogDismissListener(private val fragment: PurchasedBookDownloadEditFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.confirmShowing = false
    }
}
