/*
 * Wraps each task of the shared scheduled pool so a failure is logged rather than kept only inside
 * its future. Every RunnableScheduledFuture member goes to the wrapped task except run.
 */
package jp.quatenex.linemanga.android.executors

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.utils.logWithProcStatus

internal class LoggingDecorateTask<V>(private val task: RunnableScheduledFuture<V>) :
    RunnableScheduledFuture<V> by task {

    override fun run() {
        task.run()
        try {
            // With a zero timeout, get returns or throws at once, so a task that threw shows up as
            // ExecutionException here.
            task.get(0L, TimeUnit.NANOSECONDS)
        } catch (e: Exception) {
            // The cause of an ExecutionException is logged as an error; cancellation is expected
            // and stays silent, and the remaining cases are logged as warnings.
            when (e) {
                is ExecutionException -> logWithProcStatus(
                    NeloUtil.NeloDebugLevel.ERROR,
                    e.cause ?: e,
                    "error in the task executed by SharedThreadPoolExecutors"
                )
                is CancellationException -> Unit
                is InterruptedException, is TimeoutException -> NeloUtil.logThrowable(
                    NeloUtil.NeloDebugLevel.WARN,
                    e,
                    "should never reach here"
                )
                else -> NeloUtil.logThrowable(
                    NeloUtil.NeloDebugLevel.WARN,
                    e,
                    "unexpected exception is caught"
                )
            }
        }
    }

}
