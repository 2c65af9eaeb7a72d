/*
 * Keeps a server backup of the bookshelf's book IDs and stores the newest backup time in
 * preferences. Book IDs from the Realm DAO are serialized with Gson into BackupJson and sent
 * through upload2. The returned time, in seconds, is saved only when it is newer than the stored
 * one. Backup lists for API versions 2 and 1 are fetched together and merged.
 * setListAndCheckBackup uses that merged list to refresh the stored time before deciding whether
 * an upload is due, and the formatted-time method reads the same stored value.
 */
package jp.quatenex.linemanga.android.repository

import android.content.Context
import java.util.Date
import jp.quatenex.linemanga.android.api.BookshelfBackupApi2
import jp.quatenex.linemanga.android.data.api.bookshelf.BackupJson
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import timber.log.Timber

class BookshelfBackupRepositoryImpl(
    private val api: BookshelfBackupApi2,
    private val prefUtils: PrefUtils,
    private val bookShelfRealmDao: BookShelfRealmDao,
    private val context: Context
) : BookshelfBackupRepository {
    /**
     * Returns the new backup time formatted as year-month-day hour-minute, or null when there are
     * no book IDs to upload; upload errors are not caught here.
     */
    override fun update(): Flow<String?> {
        return singleEmitOnIOThread {
            val allBookshelves = bookShelfRealmDao.getBackupBookIdList()

            if (allBookshelves.isEmpty()) {
                return@singleEmitOnIOThread null
            }
            val json = GsonProvider.getInstance().toJson(BackupJson(allBookshelves))
            if (json.isNullOrEmpty()) {
                return@singleEmitOnIOThread null
            }

            val backup = api.upload2(json).result.backup

            Timber.d("hogehoge backup = $backup")

            // The stored value only moves forward, so an older time from the server never replaces
            // a newer one.
            if (backup.time > prefUtils.getBookshelfBackupTimestamp()) {
                prefUtils.setBookshelfBackupTimestamp(backup.time)
            }
            // backup.time is in seconds and Date expects milliseconds, hence the multiplication.
            val format = DateFormatUtils.formatYMDHM(context, Date(backup.time * 1_000))
            format
        }
    }

    /**
     * Refreshes the stored backup time from the server list, then uploads only when the newest
     * known backup is old enough; if both versions fail, the error from getBackupList propagates.
     */
    override fun setListAndCheckBackup(): Flow<Unit> {
        return singleEmitOnIOThread {
            val recentBackupTimestamp: Long = getBackupList().let {
                if (it.isEmpty()) {
                    // No backups found clears the stored timestamp to 0, so the age check below
                    // always proceeds to upload.
                    prefUtils.setBookshelfBackupTimestamp(0L)
                    0L
                } else {
                    val latestTimestamp = it.map { bi -> bi.time }.max()

                    val timeStamp = prefUtils.getBookshelfBackupTimestamp()
                    if (latestTimestamp > timeStamp) {
                        prefUtils.setBookshelfBackupTimestamp(latestTimestamp)
                        latestTimestamp
                    } else {
                        timeStamp
                    }
                }
            }

            // Only upload a new backup when the latest one is at least 30 days old
            val aMonthAgo = System.currentTimeMillis() / 1_000 - 60 * 60 * 24 * 30
            // Thirty days is 2,592,000 seconds, so a backup made 10 days ago has a timestamp
            // greater than aMonthAgo and the method returns without uploading.
            if (aMonthAgo < recentBackupTimestamp) {
                return@singleEmitOnIOThread
            }

            val allBookshelves = bookShelfRealmDao.getBackupBookIdList()

            if (allBookshelves.isEmpty()) {
                return@singleEmitOnIOThread
            }

            val list = GsonProvider.getInstance().toJson(BackupJson(allBookshelves))
            if (list.isNullOrEmpty()) {
                return@singleEmitOnIOThread
            }

            val backup = api.upload2(list).result.backup

            if (backup.time > prefUtils.getBookshelfBackupTimestamp()) {
                prefUtils.setBookshelfBackupTimestamp(backup.time)
            }
        }
    }

    /**
     * Errors are logged and rethrown; getBackupList turns one failing version into an empty list
     * so awaitAll does not throw and lose the other version's results.
     */
    private suspend fun backUpList(version: Int): List<BookshelfBackup> {
        try {
            return api.getBackupList(version).result.backupList
        } catch (e: Throwable) {
            Timber.e(e)
            throw e
        }
    }

    /**
     * The version 2 and version 1 lists are requested in parallel. If both fail, the version 2
     * error is thrown; otherwise a failed side contributes nothing.
     */
    private suspend fun getBackupList(): List<BookshelfBackup> {
        return withContext(Dispatchers.IO) {
            val deferList = listOf(
                async { runCatching { backUpList(2) } },
                async { runCatching { backUpList(1) } }
            )
            val results = deferList.awaitAll()
            if (results.all { it.isFailure }) {
                throw results.first().exceptionOrNull()!!
            }
            // Merged entries are ordered newest first and cut to three; times 5 and 9 from one
            // version and 7 from the other give 9, 7, 5.
            val backupList1 = results.flatMap { it.getOrDefault(emptyList()) }.sortedBy {
                it.time
            }.reversed()
            backupList1.take(3)
        }
    }

    override fun fetchBackupList(): Flow<List<BookshelfBackup>> {
        return singleEmitOnIOThread {
            getBackupList()
        }
    }

    override fun deleteBackup(backup: BookshelfBackup): Flow<List<BookshelfBackup>> {
        return singleEmitOnIOThread {
            // Returns the list carried by the delete response, so it is not merged across versions
            // or limited to three as getBackupList results are.
            api.delete(backup.version, backup.backupKey).result.backupList
        }
    }

    override fun isEmptyBookshelf(): Flow<Boolean> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.getBackupBookIdList().isEmpty()
        }
    }

    override fun bookshelfBackupFormattedTimeStr(): Flow<String?> {
        return singleEmitOnIOThread {
            val timestamp = prefUtils.getBookshelfBackupTimestamp()
            // Zero, which is stored when the server has no backups, yields null rather than a date
            // at the epoch.
            if (timestamp > 0L) DateFormatUtils.formatYMDHM(
                context,
                Date(timestamp * 1_000)
            ) else null
        }
    }
}
