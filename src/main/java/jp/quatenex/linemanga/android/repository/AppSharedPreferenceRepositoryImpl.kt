/*
 * Stores app preferences in one typed DataStore: a played flag for the charge boost floating
 * animation, and the recommend tab's clicked banner IDs with expiry times. Banner clicks take two
 * steps. saveString stages an entry in the temp list, and commit later merges staged entries into
 * the committed list that loadStringList reads, dropping expired ones. Every write goes through
 * dataStore.updateData. Every caught throwable is passed to checkNoLeftSpaceError, logged and
 * swallowed.
 */
package jp.quatenex.linemanga.android.repository

import android.content.Context
import androidx.datastore.core.DataStore
import java.util.Calendar
import jp.quatenex.linemanga.android.data.extensions.checkNoLeftSpaceError
import jp.quatenex.linemanga.android.repository.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.repository.datastore.pref.model.ChargeBoostFloatingAnimationPref
import jp.quatenex.linemanga.android.repository.datastore.pref.model.ClickedBannerPref
import jp.quatenex.linemanga.android.repository.datastore.pref.model.ClickedBannerRemovalPredicate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AppSharedPreferenceRepositoryImpl(private val context: Context) :
    AppSharedPreferenceRepository {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later commit or clear
     * calls still run; the scope has no dispatcher, so each launch names Dispatchers.IO.
     */
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob())
    private val dataStore: DataStore<AppSharedPreferences> = context.appSharedPreferencesDataStore

    /**
     * Replaces chargeBoostFloatingAnimationPref as a whole inside the updateData transform.
     */
    override suspend fun saveBoolean(isPlayed: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                dataStore.updateData {
                    it.copy(
                        chargeBoostFloatingAnimationPref = ChargeBoostFloatingAnimationPref(
                            isPlayed = isPlayed
                        )
                    )
                }
            } catch (e: Throwable) {
                // The throwable is checked, logged and swallowed, so the suspend call completes
                // normally even when the write fails.
                e.checkNoLeftSpaceError()
                Timber.e(e)
            }
        }
    }

    /**
     * Emits the stored flag each time the DataStore emits; a failure caught here returns a flow of
     * just false.
     */
    override fun observeBoolean(): Flow<Boolean> {
        return try {
            dataStore.data.map {
                it.chargeBoostFloatingAnimationPref.isPlayed
            }
        } catch (e: Throwable) {
            e.checkNoLeftSpaceError()
            Timber.e(e)
            flowOf(false)
        }
    }

    override suspend fun saveString(expireId: String) {
        withContext(Dispatchers.IO) {
            // The timestamp is read once, before updateData, so expiry counts from the call rather
            // than from when the write runs.
            val currentTimeStamp = Calendar.getInstance().timeInMillis
            try {
                dataStore.updateData {
                    // Expiry is the current time plus the stored clickedBannerExpireTimeMs, e.g.
                    // now 1,000 and 500 give expiredTimestamp 1,500.
                    val expireTime = currentTimeStamp + it.recommendTabClickedBannerPref.clickedBannerExpireTimeMs
                    val newPref = ClickedBannerPref(expireId.orEmpty(), expireTime)

                    val recommendPref = it.recommendTabClickedBannerPref
                    // Clicks wait in the temp list. loadStringList only sees them after
                    // commit moves them over.
                    val newTempList = recommendPref.clickedBannerTempList.toMutableList().apply {
                        // The predicate runs before add, so entries it matches for newPref are
                        // dropped and the new entry goes at the end.
                        removeIf(ClickedBannerRemovalPredicate(newPref, 1))
                        add(newPref)
                    }
                    it.copy(recommendTabClickedBannerPref = recommendPref.copy(clickedBannerTempList = newTempList))
                }
            } catch (e: Throwable) {
                e.checkNoLeftSpaceError()
                Timber.e(e)
            }
        }
    }

    override suspend fun loadStringList(): List<String>? {
        return try {
            // Reads one snapshot and returns only committed banner IDs; a failure yields an empty
            // list rather than null.
            dataStore.data.first().recommendTabClickedBannerPref.clickedBannerList.map { it.bannerId }
        } catch (e: Throwable) {
            e.checkNoLeftSpaceError()
            Timber.e(e)
            emptyList()
        }
    }

    /**
     * Returns at once; the merge runs later on scope, while the timestamp is taken at the call.
     */
    override fun commit() {
        val currentTimeStamp = Calendar.getInstance().timeInMillis
        scope.launch(Dispatchers.IO) {
            try {
                dataStore.updateData { old ->
                    val recommendPref = old.recommendTabClickedBannerPref

                    val newTempList = recommendPref.clickedBannerTempList.toMutableList()
                    val newList = recommendPref.clickedBannerList.toMutableList().apply {
                        val expireIds = newTempList.map { it.bannerId }
                        // Committed entries the predicate matches against the staged IDs are
                        // removed before the staged entries are appended.
                        removeIf(ClickedBannerRemovalPredicate(expireIds, 0))
                    }

                    // Keeps only entries whose expiry is still ahead: with now 2,000, an entry at
                    // 1,500 is dropped and one at 2,500 kept; the temp list is emptied in the same
                    // update.
                    val commitList = (newList + newTempList).filter { clickedBannerPref ->
                        clickedBannerPref.expiredTimestamp > currentTimeStamp
                    }

                    old.copy(
                        recommendTabClickedBannerPref = recommendPref.copy(
                            clickedBannerTempList = listOf(),
                            clickedBannerList = commitList
                        )
                    )
                }
            } catch (e: Throwable) {
                e.checkNoLeftSpaceError()
                Timber.e(e)
            }
        }
    }

    /**
     * Resets every preference to the AppSharedPreferences defaults, asynchronously on scope.
     */
    override fun clear() {
        scope.launch(Dispatchers.IO) {
            try {
                dataStore.updateData {
                    AppSharedPreferences()
                }
            } catch (e: Throwable) {
                e.checkNoLeftSpaceError()
                Timber.e(e)
            }
        }
    }
}
