/*
 * Gson reads the list of backups from the JSON key backup_list.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import com.google.gson.annotations.SerializedName

data class BookshelfBackupList(
    @SerializedName("backup_list")
    val backupList: List<BookshelfBackup>
)
