/*
 * Adds one-shot delayed scheduling to the concurrency-limited executor: the delegate pool owns the
 * timer, and when it fires the wrapped task goes through execute and waits in the queue like any
 * other submission. Each call returns a ScheduledForwardingFuture that takes timing from the
 * timer's future and state and result from the wrapped task. Periodic scheduling throws
 * UnsupportedOperationException.
 */
package jp.quatenex.linemanga.android.executors

import java.util.concurrent.Callable
import java.util.concurrent.Delayed
import java.util.concurrent.RunnableFuture
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class DelegatingFixedThreadScheduledExecutor(
    maxConcurrency: Int,
    delegateExecutor: ScheduledExecutorService,
) : DelegatingFixedThreadExecutor<ScheduledExecutorService>(maxConcurrency, delegateExecutor), ScheduledExecutorService {
    override fun schedule(command: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> {
        // AbstractExecutorService wraps the command in a FutureTask with a null result, so get
        // only signals completion or failure.
        val task = newTaskFor<Unit>(command, null)
        // After the delay the task is queued on this executor so the concurrency limit applies.
        val future = delegateExecutor.schedule(Runnable { execute(task) }, delay, unit)
        return ScheduledForwardingFuture(future, task)
    }

    override fun scheduleAtFixedRate(
        command: Runnable,
        initialDelay: Long,
        period: Long,
        unit: TimeUnit,
    ): ScheduledFuture<*> {
        throw UnsupportedOperationException()
    }

    override fun scheduleWithFixedDelay(
        command: Runnable,
        initialDelay: Long,
        delay: Long,
        unit: TimeUnit,
    ): ScheduledFuture<*> {
        throw UnsupportedOperationException()
    }

    override fun <V: Any?> schedule(
        callable: Callable<V>,
        delay: Long,
        unit: TimeUnit,
    ): ScheduledFuture<V> {
        val task = newTaskFor(callable)
        // After the delay the task is queued on this executor so the concurrency limit applies.
        val future = delegateExecutor.schedule(Runnable { execute(task) }, delay, unit)
        return ScheduledForwardingFuture<V>(future, task)
    }

    /**
     * Joins two futures: delay and ordering come from the timer, done, cancelled and result from
     * the wrapped task, so isDone stays false after the timer fires until the task itself ends.
     */
    class ScheduledForwardingFuture<V: Any?>(
        val scheduledDelegate: ScheduledFuture<*>,
        val forwardingDelegate: RunnableFuture<V>,
    ) : ScheduledFuture<V> {

        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            // The task's cancel decides the result; the timer is cancelled too so the task is not
            // queued, and a cancelled FutureTask that is already queued does nothing when run.
            val result0 = forwardingDelegate.cancel(mayInterruptIfRunning)
            scheduledDelegate.cancel(mayInterruptIfRunning)
            return result0
        }

        /**
         * Orders by time left until the task is queued, not until it runs.
         */
        override fun compareTo(other: Delayed): Int =
            scheduledDelegate.compareTo(other)

        override fun get(): V =
            forwardingDelegate.get()

        override fun getDelay(unit: TimeUnit): Long =
            scheduledDelegate.getDelay(unit)

        override fun isCancelled(): Boolean =
            forwardingDelegate.isCancelled

        override fun isDone(): Boolean =
            forwardingDelegate.isDone

        override fun get(timeout: Long, unit: TimeUnit): V =
            forwardingDelegate.get(timeout, unit)

    }
}
