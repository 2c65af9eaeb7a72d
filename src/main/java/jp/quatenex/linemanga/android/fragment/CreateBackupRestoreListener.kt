/*
 * Follows a backup restore from start to end: onReady shows progress, and onCanceled, onFailed and
 * onSuccess hide it. On success, state 0 opens an expiry dialog whose button runs
 * BackupExpireAction with this listener's key, position and list. Any other state schedules
 * FragmentAction with 5.
 */
package jp.quatenex.linemanga.android.fragment

import android.os.Handler
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.BookshelfBackup
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.ErrorCode

class CreateBackupRestoreListener(
    val fragment: PurchasedBookShelfFragment2,
    val backupKey: String,
    val position: Int,
    val backups: List<BookshelfBackup>?
) : PurchasedBookShelfFragment2.OnBackupRestoreListener {
    /**
     * Shows the error with code "1501_0002" while the fragment is attached.
     */
    override fun onFailed() {
        // Progress is hidden even when the fragment is detached, whereas onSuccess hides it only
        // while attached.
        fragment.hideProgress()
        if (fragment.activity != null && fragment.isAdded) {
            val message = fragment.getString(R.string.error_default_message)
            fragment.showErrorDialog(ErrorCode.format(message, "1501_0002"), null, null, null)
        }
    }

    override fun onSuccess(state: Int) {
        if (fragment.activity != null && fragment.isAdded) {
            fragment.hideProgress()
            if (state == 0) {
                val builder = CommonDialog.DialogBuilder()
                builder.dialog.message = fragment.activity!!.getString(R.string.popup_bookshelf_backup_expire)
                val okText = fragment.activity!!.getString(R.string.lm_ok)
                val dialog = builder.dialog
                dialog.buttonText = okText
                dialog.cancelable = true
                dialog.buttonListener = BackupExpireAction(fragment, backupKey, position, backups)
                dialog.show(fragment.childFragmentManager)
            } else {
                // Handler() binds to the calling thread's Looper, so FragmentAction runs on that
                // thread about 100 ms later.
                Handler().postDelayed(FragmentAction(fragment, 5), 100)
            }
        }
    }

    override fun onCanceled() {
        fragment.hideProgress()
    }

    override fun onReady() {
        fragment.showProgress()
    }
}
