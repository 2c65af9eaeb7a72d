/*
 * Runs one of two jobs chosen by caseIndex, and each job reads primaryArg and secondaryArg as
 * different types. Case 0 takes a list of mappings and migrates the bookshelf data in a single
 * database transaction. It then records timings, confirms the migration with the server, saves the
 * confirm key, posts a StartUpdate event and logs success. The other case searches the saved
 * video-reward retry entries for one that matches a product and book and was saved within the 24
 * hours ending at timestamp.
 */
package app.callbacks2

import app.home.MultiCaseLambda
import java.util.concurrent.atomic.AtomicReference
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.UpdateViewModel
import jp.quatenex.linemanga.android.api.response.BookDataMigrationListResponse
import jp.quatenex.linemanga.android.api.response.BookDataMigrationStatusResponse
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoVideoRewardPref
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.ui.bookshelf.BookDataMigrationLog

class MigrationTask(
    val primaryArg: Any?,
    val secondaryArg: Any?,
    val timestamp: Long,
    val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(param1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val mappings = param1 as List<*>
                val model = primaryArg as UpdateViewModel
                // startTime times only the database part. The caller's timestamp is the start used
                // for the whole flow's time.
                val startTime = System.nanoTime()
                val notifyProgress = ProgressUpdater2(model, 3)
                val sendErrorLog = MultiCaseLambda(5)
                val repository = model.repository
                val manager = BookShelfManager.getInstance()
                // The transaction stores any failure here instead of throwing it.
                val errorRef = AtomicReference<Exception>()
                // The exception is caught inside the block and rethrown after the block returns.
                // As a result, the timing, success marks, server confirm, saved key and
                // StartUpdate event below happen only when every mapping migrated without an
                // exception. The first failing mapping ends the loop.
                BookShelfRealmExecutor.executeTransaction { realm ->
                    try {
                        for (mapping in mappings) {
                            manager.migrateBook(
                                realm, mapping as BookDataMigrationListResponse.Mapping, notifyProgress, sendErrorLog
                            )
                        }
                    } catch (e: Exception) {
                        errorRef.set(e)
                    }
                }
                if (errorRef.get() != null) {
                    throw errorRef.get()
                }
                val log = model.migrationLog
                log.measureDbAllSpendTime(startTime)
                log.markDbMigrationSuccess()
                val result = secondaryArg as BookDataMigrationStatusResponse.Result
                val confirmKey = result.confirmKey
                val call = repository.bookDataMigrationApi.postMappingsConfirm(confirmKey)
                // The confirm call is executed and handed to onResponseSync before the key is
                // written, so the key is stored only when that call returns normally.
                ApiCallback.onResponseSync(call, call.execute())
                val prefUtils = PrefUtils.getInstance(LineManga.getInstance())
                prefUtils.preferences.edit()
                    .putString("PREF_KEY_DATA_MIGRATE_LAST_CONFIRM_KEY", result.confirmKey).apply()
                model.uiEvents.postEvent(UpdateViewModel.UIEvent.StartUpdate)
                log.measureAllSpendTime(timestamp)
                log.setMigrationState(BookDataMigrationLog.MigrationState.SUCCESS)
                model.logBookDataMigration()
                return Unit
            }

            else -> {
                val preferences = param1 as AppSharedPreferences
                val movieRewardPref = preferences.movieRewardPref
                val productId = primaryArg as String
                val bookId = secondaryArg as String
                // Only entries saved within the last day (in milliseconds) count.
                val windowStart = timestamp - 86400000L
                for (item in movieRewardPref.retryInfoVideoRewardList) {
                    val pref = item as RetryInfoVideoRewardPref
                    if (pref.productId != productId || pref.bookId != bookId) {
                        continue
                    }
                    val savedAt = pref.errorTimestamp
                    // Both ends of the window are inclusive. With timestamp 100,000,000,
                    // windowStart is 13,600,000, so an entry saved at 13,600,000 matches, while
                    // one saved at 13,599,999 or at 100,000,001 is skipped.
                    if (windowStart > savedAt || savedAt > timestamp) {
                        continue
                    }
                    // The first matching entry in list order is returned. Null means no entry
                    // matched the product, book and window.
                    return pref
                }
                return null
            }
        }
    }
}
