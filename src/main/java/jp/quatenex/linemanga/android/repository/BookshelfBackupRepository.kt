package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import kotlinx.coroutines.flow.Flow

/**
 * Every operation returns a Flow, and callers collect it to get the result.
 */
interface BookshelfBackupRepository {
    fun backup(): Flow<Unit>
    fun getLastBackupPath(): Flow<String>
    fun restore(backup: BookshelfBackup): Flow<List<BookshelfBackup>>
    fun getBackupList2(): Flow<List<BookshelfBackup>>
    fun isBackupAvailable(): Flow<Boolean>
    fun getBackupStatus(): Flow<String>
}
