/*
 * Handles the backup-list API response. On success it appends the given backups to the returned
 * list, keeps the first three and saves them through BookshelfBackupUtil. Both outcomes hide
 * progress and clear hasCheckedMigration.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.api.response.BackupListResponse
import jp.quatenex.linemanga.android.data.api.BookshelfBackup
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.utils.BookshelfBackupUtil

class DeleteInvalidBackup(
    val fragment: PurchasedBookShelfFragment2,
    val backups: List<BookshelfBackup>?
) : ApiCallback() {
    override fun success(response: ApiResponse) {
        val response = response as BackupListResponse
        super.success(response)
        fragment.hideProgress()
        fragment.hasCheckedMigration = false
        val bookshelfBackups = response.result.backupList
        if (backups != null) {
            bookshelfBackups.addAll(backups)
        }
        var backups = bookshelfBackups
        // No sorting happens here, so returned entries come first: two returned plus four given
        // keeps both returned ones and the first given one.
        if (backups.size > 3) {
            backups = backups.subList(0, 3)
        }
        if (fragment.activity != null) {
            BookshelfBackupUtil.saveBackups(backups, fragment.requireContext())
        }
    }

    override fun failure(response: ApiResponse) {
        super.failure(response)
        fragment.hideProgress()
        fragment.hasCheckedMigration = false
    }
}
