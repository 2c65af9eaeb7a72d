/*
 * One saved bookshelf backup as Gson reads it: book ids, backup key, device name, time and
 * version.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import com.google.gson.annotations.SerializedName

data class BookshelfBackup(
    val time: Long,
    val version: Int,
    @SerializedName("book_ids")
    val bookIds: List<String>,
    @SerializedName("backup_key")
    val backupKey: String,
    @SerializedName("device_name")
    val deviceName: String
)
