/*
 * Turns changes in the queue tables into upload signals. On each change it looks up the logged-in
 * user's next header, waits until that header's retry time, then sends it into a channel that a
 * consumer receives from. A mutex and the stored job make each new lookup cancel any delayed send
 * still pending.
 */
package com.naver.webtoon.loguploader.presentation

import androidx.room.InvalidationTracker
import com.naver.webtoon.loguploader.data.LogRepository
import com.naver.webtoon.loguploader.data.db.LogHeader
import com.naver.webtoon.loguploader.scope.LogSaverCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class LogDataDispatcher(private val logRepository: LogRepository) : InvalidationTracker.Observer("LogQueueHeader", "LogQueueBody") {
    /**
     * Conflated, so only the newest unreceived header is kept: a later send overwrites one not yet
     * received, and a burst of changes wakes the receiver once.
     */
    val logChannel = Channel<LogHeader>(Channel.CONFLATED)
    var dispatchJob: Job? = null
    private val dispatchMutex = Mutex()

    /**
     * A coroutine is launched per change, so the callback returns without waiting on the query or
     * the delay.
     */
    override fun onInvalidated(tables: Set<String>) {
        LogSaverCoroutineScope.launch {
            dispatchNextLog()
        }
    }

    suspend fun CoroutineScope.dispatchNextLog() {
        val next = logRepository.queueDao?.findNextHeader(LogHeader.getLoggedInUserId()) ?: return
        // only one pending dispatch at a time: the previous one is dropped
        val job = dispatchMutex.withLock {
            dispatchJob?.cancelAndJoin()
            launch {
            // The value is negative once the retry time has passed; for example, a header saved
            // with 0L gives a large negative value, which is clamped to 0 so it is sent at once.
            val delay = next.delayEndTimeForRetry - System.currentTimeMillis()
            delay(delay.coerceAtLeast(0))
            logChannel.send(next)
            }.also { dispatchJob = it }
        }
        // Joining outside the lock lets a later call take the mutex and cancel this job while it
        // waits.
        job.join()
    }
}
