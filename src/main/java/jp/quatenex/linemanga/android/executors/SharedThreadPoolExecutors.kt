/*
 * Keeps one process-wide ScheduledThreadPoolExecutor with 8 core threads and builds the app's
 * executors on it. The concurrency-limited executors made here share that pool's threads and only
 * cap how many of their own tasks run at once. Every task the pool runs is wrapped in
 * LoggingDecorateTask, and sharedExecutor exposes the pool with lifecycle calls as no-ops.
 */
package jp.quatenex.linemanga.android.executors

import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import jp.quatenex.linemanga.android.ui_core.util.Debouncer
import kotlinx.coroutines.asCoroutineDispatcher
import timber.log.Timber

object SharedThreadPoolExecutors {

    fun createDebouncer(delayMillis: Long): Debouncer {
        // One slot means debounced work runs one task at a time, in submission order, on the
        // shared pool's threads.
        val executor = createFixedThreadScheduledExecutor(1)
        return Debouncer(delayMillis, executor.asCoroutineDispatcher())
    }

    fun createFixedThreadScheduledExecutor(maxConcurrency: Int): DelegatingFixedThreadScheduledExecutor {
        Timber.d("newFixedThreadScheduledExecutor($maxConcurrency)")
        return DelegatingFixedThreadScheduledExecutor(maxConcurrency, scheduledPool)
    }

    /**
     * Object properties initialize in textual order, so this pool exists before taskExecutor below
     * is built from it.
     */
    val scheduledPool = object : ScheduledThreadPoolExecutor(8, Executors.defaultThreadFactory()) {
        override fun <V : Any?> decorateTask(
            runnable: Runnable,
            task: RunnableScheduledFuture<V>
        ): RunnableScheduledFuture<V> {
            // ScheduledThreadPoolExecutor sends execute and submit through its schedule path too,
            // so all work on the pool is wrapped.
            val superDecorated = super.decorateTask(runnable, task)
            return LoggingDecorateTask(superDecorated)
        }
    }.apply {
        setKeepAliveTime(60L, TimeUnit.SECONDS)
    }

    // Forwards work to the shared pool but ignores shutdown requests.
    val sharedExecutor: AbstractExecutorService = object : AbstractExecutorService() {
        // The executor never terminates, so this returns false at once without waiting.
        override fun awaitTermination(timeout: Long, unit: TimeUnit?) = false
        override fun execute(runnable: Runnable?) = scheduledPool.execute(runnable)
        override fun isShutdown() = false
        override fun isTerminated() = false
        override fun shutdown() = Unit
        override fun shutdownNow() = mutableListOf<Runnable>()
    }

    /**
     * Up to 4 of its tasks run at once on the shared pool.
     */
    val taskExecutor = createFixedThreadScheduledExecutor(4)

    /** The viewers' name for sharedExecutor. */
    val executor: AbstractExecutorService get() = sharedExecutor
}
