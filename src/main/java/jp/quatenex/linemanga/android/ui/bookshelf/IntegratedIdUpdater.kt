/*
 * Fetches updated integrated product IDs for bookshelf entries and stores them in Realm, with a
 * LiveData flag that blocks overlapping runs. Each request sends the epoch saved by the previous
 * successful call, or 0 on the first run. The epoch from the response is saved before any IDs are
 * written. The work runs on GlobalScope, so it is not tied to the activity's lifecycle.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import androidx.lifecycle.MutableLiveData
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.api.BookshelfApi
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.network.map
import jp.quatenex.linemanga.android.realm.BookShelfManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object IntegratedIdUpdater {
    @JvmField
    val isUpdating = MutableLiveData(false)

    @JvmStatic
    fun update(context: LineMangaMainActivity) {
        // The check and the set go through value, which must be called on the main thread, so
        // update has to be called there. The reset uses postValue because it runs inside the
        // background coroutine.
        if (isUpdating.value == true) return
        isUpdating.value = true
        GlobalScope.launch {
            try {
            val response = LegacyApi.createApi(BookshelfApi::class.java)
                .getUpdateIntegratedIdList(
                    PrefUtils.getInstance(context).preferences.getLong(
                        "PREF_KEY_UPDATE_INTEGRATED_ID_REQUEST_EPOCH",
                        0L
                    )
                )

            response.apiResult().map { it.result }.getOrNull()?.let { result ->
                PrefUtils.getInstance(context).preferences.edit()
                    .putLong("PREF_KEY_UPDATE_INTEGRATED_ID_REQUEST_EPOCH", result.requestEpoch).apply()
                val bookShelfManager = BookShelfManager.getInstance()
                // A null or empty ID list skips the Realm write, but the new epoch has already
                // been saved.
                result.integratedProductIds?.takeIf { it.isNotEmpty() }?.let { integratedProductIds ->
                    BookShelfRealmExecutor.executeBlocking { realm ->
                        bookShelfManager.updateIntegratedProductIds(realm, integratedProductIds)
                    }
                }
            }
            } catch (e: Exception) {
                // The error is dropped; the flag is still cleared below so later calls can run.
            } finally {
                isUpdating.postValue(false)
            }
        }
    }
}
