/*
 * Runs the foreground upload loop. start registers the dispatcher for table changes, triggers one
 * dispatch, and launches a loop that waits on the dispatcher's channel and then uploads the
 * current user's log data loaded from the DAO. stop undoes all three. The received header is used
 * only as a wake-up signal, because the data uploaded is reloaded each time.
 */
package com.naver.webtoon.loguploader.presentation

import com.naver.webtoon.loguploader.data.LogRepository
import com.naver.webtoon.loguploader.data.db.LogHeader
import com.naver.webtoon.loguploader.initializer.LogUploader
import com.naver.webtoon.loguploader.scope.LogSaverCoroutineScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LogForegroundUploader internal constructor(private val logRepository: LogRepository,
                                                 private val logDataDispatcher: LogDataDispatcher) {
    private var uploadJob: Job? = null

    fun start() {
        // A second start while the loop is active is ignored, so the observer and loop are not
        // added twice.
        if (uploadJob?.isActive == true) return
        logRepository.database?.invalidationTracker?.addObserver(logDataDispatcher)

        // This first dispatch covers logs already queued before any table change is seen.
        LogSaverCoroutineScope.launch {
            with(logDataDispatcher) {
                dispatchNextLog()
            }
        }

        uploadJob = LogSaverCoroutineScope.launch {
            while (true) {
                try {
                    logDataDispatcher.logChannel.receive()
                    logRepository.queueDao?.loadLogData(LogHeader.getLoggedInUserId(), null)?.run {
                        logRepository.upload(this)
                    }
                } catch (e: CancellationException) {
                    break
                } catch (e: Throwable) {
                    LogUploader.options.logger.logException("포그라운드에서 로그 처리 중 오류 발생", e)
                }
            }
        }
    }

    fun stop() {
        logRepository.database?.invalidationTracker?.removeObserver(logDataDispatcher)
        uploadJob?.cancel(CancellationException("cancel foregroundUploader due to background transition"))
        // Cancels a delayed send still pending, so it does not reach the channel after stop.
        logDataDispatcher.dispatchJob?.cancel()
    }
}
