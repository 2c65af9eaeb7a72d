/*
 * Schedules ClearCacheWorker as one named one-time job that starts after the DEFAULT delay of
 * three hours.
 */
package jp.quatenex.linemanga.android.workmanager

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class FileCacheCleaner {

    enum class DelayType(val delayTime: Long, val delayTimeUnit: TimeUnit) {
        DEFAULT(3, TimeUnit.HOURS), REDUCED(30, TimeUnit.SECONDS)
    }

    companion object {

        @JvmStatic
        val defaultDelay = DelayType.DEFAULT

        @JvmStatic
        fun enqueueClearCache(context: Context) {
            val workRequest = OneTimeWorkRequest.Builder(ClearCacheWorker::class.java).setInitialDelay(
                defaultDelay.delayTime, defaultDelay.delayTimeUnit
            ).build()

            // REPLACE cancels any pending request under this name, so each call moves the run to
            // three hours after the latest call.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "clear_cache_work_name", ExistingWorkPolicy.REPLACE, workRequest
            )
        }
    }
}
