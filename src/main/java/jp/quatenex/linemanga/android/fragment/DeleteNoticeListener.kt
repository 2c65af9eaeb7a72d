package jp.quatenex.linemanga.android.fragment

import android.content.DialogInterface

/**
 * Closing of a notice or confirmation dialog, by dismiss or cancel. The kind picks the owner:
 * 0 is the series-list page callback (the list is not available, so the tab is reset), 1 is a
 * shelf fragment (the list is reloaded after the stream-mode delete notice), 4 is the download
 * edit screen (its confirmation may be shown again).
 */
class DeleteNoticeListener(private val owner: Any, private val kind: Int) :
    DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

    override fun onDismiss(dialog: DialogInterface?) = handle()

    override fun onCancel(dialog: DialogInterface?) = handle()

    private fun handle() {
        when (kind) {
            0 -> {
                val fragment = (owner as `BookListFragment$1`).fragment
                if (fragment.isAdded) fragment.refreshTabContent()
            }
            1 -> {
                val fragment = owner as BaseBookShelfFragment
                if (fragment.isAdded) fragment.reloadItems()
            }
            else -> (owner as PurchasedBookDownloadEditFragment).confirmShowing = false
        }
    }
}
