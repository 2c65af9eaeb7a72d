/*
 * Background WorkManager job that loads one queued log entry for the logged-in user and uploads
 * it, all on the log-saver context. When nothing is loaded, it cancels all work tagged with this
 * class name. Any exception ends the run with failure.
 */
package com.naver.webtoon.loguploader.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.await
import com.naver.webtoon.loguploader.data.LogRepository
import com.naver.webtoon.loguploader.data.db.LogData
import com.naver.webtoon.loguploader.data.db.LogHeader
import com.naver.webtoon.loguploader.initializer.LogUploader
import com.naver.webtoon.loguploader.scope.LogSaverCoroutineScope
import kotlinx.coroutines.withContext

internal class LogWorker(
    private val context: Context,
    private val logRepository: LogRepository,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // The body runs on LogSaverCoroutineScope's pool of size 1, not on the worker's default
        // dispatcher.
        return withContext(LogSaverCoroutineScope.dispatcherContext) {
            var logData: LogData? = null
            try {
                // If queueDao is null, logData stays null, and the run is handled like an empty
                // queue, so the work is cancelled.
                logData = logRepository.queueDao
                    ?.loadLogData(LogHeader.getLoggedInUserId(), null)
                if (logData == null) {
                    stopPeriodicWork(context)
                } else {
                    logRepository.upload(logData)
                }
                Result.success()
            } catch (e: Exception) {
                // The failure is logged only when an entry was loaded. An exception from
                // loadLogData, or from cancelling the work, leaves logData null and is not logged.
                logData?.let {
                    LogUploader.options.logger.logException(
                        "백그라운드에서 처리 중 오류 발생",
                        e
                    )
                }
                // The run returns failure rather than retry, so WorkManager does not rerun this
                // attempt with backoff.
                Result.failure()
            }
        }
    }

    // Nothing left in the queue: cancel the periodic work scheduled under this worker's tag.
    private suspend fun stopPeriodicWork(context: Context) {
        WorkManager.getInstance(context)
            .cancelAllWorkByTag(LogWorker::class.java.name).await()
    }
}
