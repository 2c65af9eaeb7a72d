/*
 * Drives the backup chooser. onReady sets hasCheckedMigration and shows progress, onCanceled
 * clears the flag and hides progress, and onLoaded does the same before building a cancelable
 * dialog that lists backups. Each row is inflated from the backup list item layout and filled with
 * the device name and formatted time. It is tied to a BackupListAction that carries both source
 * lists and the chosen backup. All dialog work happens only while the fragment is attached to an
 * activity.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.BookshelfBackup
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import java.util.ArrayList
import java.util.Date

class CreateBackupLoadListener(
    val fragment: PurchasedBookShelfFragment2
) : PurchasedBookShelfFragment2.OnBackupLoadListener {
    override fun onLoaded(
        bookshelfBackups: kotlin.collections.List<jp.quatenex.linemanga.android.data.api.BookshelfBackup>?,
        onetimeBackups: kotlin.collections.List<jp.quatenex.linemanga.android.data.api.BookshelfBackup>?
    ) {
        if (fragment.activity != null && fragment.isAdded) {
            fragment.hasCheckedMigration = false
            fragment.hideProgress()
            val builder = CommonDialog.DialogBuilder()
            builder.dialog.message = fragment.getString(R.string.popup_bookshelf_backup_list_title)
            builder.dialog.cancelable = true
            builder.dialog.buttonText = fragment.getString(R.string.lm_cancel)
            val list = ArrayList<BookshelfBackup>()
            // If either list is null, the merged list stays empty, so the dialog shows only its
            // title and cancel button.
            if (bookshelfBackups != null && onetimeBackups != null) {
                list.addAll(bookshelfBackups)
                list.addAll(onetimeBackups)
                // newest backups first
                list.sortWith(compareByDescending { it.time })
            }
            // at most three backups are offered
            val shown = if (list.size > 3) list.subList(0, 3) else list
            // Entries without a backupKey are skipped after the cut to three, so fewer rows can
            // appear: three newest with one null key give two rows.
            for (backup in shown) {
                if (backup.backupKey == null) {
                    continue
                }
                val view = LayoutInflater.from(fragment.activity).inflate(R.layout.bookshelf_backup_list_item, null)
                (view.findViewById<View>(R.id.device_text) as TextView).text = backup.deviceName
                (view.findViewById<View>(R.id.date_text) as TextView).text =
                    DateFormatUtils.formatYMDHM(fragment.activity, Date(backup.time * 1000))
                builder.addItemView(view, BackupListAction(fragment, bookshelfBackups, onetimeBackups, backup, 0))
            }
            builder.dialog.show(fragment.childFragmentManager)
        }
    }

    override fun onCanceled() {
        fragment.hasCheckedMigration = false
        fragment.hideProgress()
    }

    override fun onReady() {
        fragment.hasCheckedMigration = true
        fragment.showProgress()
    }
}
