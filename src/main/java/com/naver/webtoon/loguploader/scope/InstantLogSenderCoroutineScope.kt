/*
 * Runs coroutines on a scheduled pool of size 1, whose thread comes from DaemonThreadFactory with
 * the INSTANT_LOG_SENDER prefix, so they execute one at a time on that thread.
 */
package com.naver.webtoon.loguploader.scope

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher
import threads.DaemonThreadFactory

internal object InstantLogSenderCoroutineScope : LogCoroutineScope() {
    val dispatcherContext: CoroutineContext = run {
        val counter = AtomicInteger()
        val executor =
            Executors.newScheduledThreadPool(1, DaemonThreadFactory("INSTANT_LOG_SENDER", counter))
        // Adding the inherited handler means uncaught exceptions in this scope are logged instead
        // of going to the default handler.
        executor.asCoroutineDispatcher() + exceptionHandler
    }

    override val coroutineContext: CoroutineContext
        get() = dispatcherContext
}
