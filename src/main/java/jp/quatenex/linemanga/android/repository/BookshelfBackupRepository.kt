package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Every operation returns a Flow, and callers collect it to get the result.
 */
interface BookshelfBackupRepository {
    /** Uploads the shelf's book ids; emits the backup's formatted time, or null for an empty shelf. */
    fun update(): Flow<String?>

    fun setListAndCheckBackup(): Flow<Unit>

    fun fetchBackupList(): Flow<List<BookshelfBackup>>

    fun deleteBackup(backup: BookshelfBackup): Flow<List<BookshelfBackup>>

    fun isEmptyBookshelf(): Flow<Boolean>

    fun bookshelfBackupFormattedTimeStr(): Flow<String?>

    // The names below are the ones the screens use.

    fun backup(): Flow<Unit> = update().map { }

    fun getBackupStatus(): Flow<String?> = update()

    fun getLastBackupPath(): Flow<String?> = bookshelfBackupFormattedTimeStr()

    fun isBackupAvailable(): Flow<Boolean> = isEmptyBookshelf().map { !it }

    fun checkBackup(): Flow<Unit> = setListAndCheckBackup()
}
