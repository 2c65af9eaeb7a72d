package app.dispatch

import com.appsflyer.internal.AFc1gSDK
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredExecutors

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Handles tasks a ThreadPoolExecutor rejects. Kind 0 reroutes them to a secondary pool; any other
 * kind passes them to AFc1gSDK.
 */
class FallbackRejectionHandler(
    val kind: Int
) : RejectedExecutionHandler {

    override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
        when (kind) {
            0 -> runNaverDeferred(runnable)
            else -> runAppsFlyer(runnable, executor)
        }
    }

    private fun runNaverDeferred(runnable: Runnable) {
        // The main pool is saturated; log it and fall back to a secondary executor
        NasLogger.Companion.f(DeferredExecutors.b, "Exceeded ThreadPoolExecutor pool size")

        // Attempt to queue the task to the secondary ThreadPoolExecutor instance
        synchronized(DeferredExecutors.a) {
            // The check and creation happen under the lock on DeferredExecutors.a, so concurrent
            // rejections create only one fallback pool.
            if (DeferredExecutors.c == null) {
                // If the secondary executor still does not exist, this is the first time attempting to queue the task. Create the
                // queue, and instantiate the ThreadPoolExecutor instance
                DeferredExecutors.d = LinkedBlockingQueue<Runnable>()
                // Fixed at 5 threads with an unbounded queue, so tasks beyond 5 wait in the queue
                // rather than being rejected for lack of space.
                val fallbackExecutor = ThreadPoolExecutor(
                    5,
                    5,
                    60L,
                    TimeUnit.SECONDS,
                    DeferredExecutors.d,
                    DeferredExecutors.e
                )
                // Set the core thread timeout so that the number of threads in the secondary fallback pool can be reduced when idle
                fallbackExecutor.allowCoreThreadTimeOut(true)

                DeferredExecutors.c = fallbackExecutor
            }
        }

        // execute runs outside the lock, so queuing a task does not hold up other rejecting
        // threads.
        DeferredExecutors.c?.execute(runnable)
    }

    private fun runAppsFlyer(r: Runnable, t: ThreadPoolExecutor) {
        AFc1gSDK.a(r, t)
    }
}
