/*
 * Runs coroutines on a scheduled pool of size 1, whose thread comes from DaemonThreadFactory with
 * the LOG_SAVER prefix. LogWorker does its background work on this context.
 */
package com.naver.webtoon.loguploader.scope

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher
import threads.DaemonThreadFactory

internal object LogSaverCoroutineScope : LogCoroutineScope() {
    val dispatcherContext: CoroutineContext = run {
        val counter = AtomicInteger()
        val executor =
            Executors.newScheduledThreadPool(1, DaemonThreadFactory("LOG_SAVER", counter))
        // The handler is added so that uncaught failures from coroutines in this scope reach the
        // logger.
        executor.asCoroutineDispatcher() + exceptionHandler
    }

    override val coroutineContext: CoroutineContext
        get() = dispatcherContext
}
