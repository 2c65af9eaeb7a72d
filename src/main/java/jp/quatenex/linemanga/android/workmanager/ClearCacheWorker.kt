/*
 * Deletes the app's file cache in the background once it has grown large, unless the lifecycle
 * check is disabled or a viewer state is saved for restoring. doWork passes straight to
 * runClearCache. That method runs its checks first, then switches to the IO dispatcher to measure
 * the cache, clear it and log the sizes before and after.
 */
package jp.quatenex.linemanga.android.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.data.viewer.RestoreViewerScheme
import jp.quatenex.linemanga.android.data.viewer.RestoreViewerType
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.util.AppLifecycleChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class ClearCacheWorker(
    context: Context, params: WorkerParameters
) : CoroutineWorker(context, params) {

    private val context: Context = context
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * The result of getInstance is force-unwrapped, so constructing the worker throws if it
     * returns null.
     */
    private val prefUtils: PrefUtils =
        PrefUtils.getInstance(context)!!

    final override suspend fun doWork(): Result {
        return runClearCache()
    }

    private suspend fun runClearCache(): Result {
        // Returning failure rather than retry means WorkManager does not run this request again;
        // it runs only when enqueued anew.
        if (!AppLifecycleChecker.enabled) {
            return Result.failure()
        }

        // Keep the cache while a viewer scheme is saved for restoring
        val type = RestoreViewerScheme.parseOrNull(
            prefUtils.preferences.getString("viewerScheme", null)
        )?.type

        // A missing or unparseable saved string gives a null type, and that case or UNKNOWN falls
        // through to clearing.
        if (type != null && type != RestoreViewerType.UNKNOWN) {
            return Result.failure()
        }

        return withContext(ioDispatcher) {
            val before = FileUtils2.getAllFileCacheSize(context)
            // Sizes are in MB; small caches are left alone
            if (before < 750) {
                return@withContext Result.success()
            }
            FileUtils2.clearAllFileCache(context)
            // The cache is measured again after clearing so the log shows how much was freed.
            val after = FileUtils2.getAllFileCacheSize(context)
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO, "ClearCacheLog",
                ("Clear Cache in ClearCacheWorker, Before: " + before + " MB, "
                        + "After: " + after + " MB, Storage free space: "
                        + FileUtils2.getStorageFreeSpace(context) + " MB"
                        )
            )
            Result.success()
        }
    }
}
