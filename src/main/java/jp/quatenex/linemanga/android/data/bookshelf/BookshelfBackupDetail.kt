/*
 * Wraps one BookshelfBackup, which Gson reads from the JSON key backup.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class BookshelfBackupDetail(
    val backup: BookshelfBackup
)
