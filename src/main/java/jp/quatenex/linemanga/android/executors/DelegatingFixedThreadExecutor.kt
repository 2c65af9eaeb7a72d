/*
 * Limits how many submitted tasks run at once while borrowing threads from a shared scheduled
 * executor. execute appends to a deque and calls drainQueue, which claims a slot in activeCount by
 * compare-and-set, takes the head of the queue and hands it to the delegate. Each finished task
 * frees its slot and drains again, so queued work moves on without a thread of its own. shutdown
 * only refuses new work; queued and running tasks still finish, and awaitTermination waits on lock
 * until a drain finds nothing left and notifies.
 */
package jp.quatenex.linemanga.android.executors

import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.utils.logWithProcStatus
import timber.log.Timber

open class DelegatingFixedThreadExecutor<ES : ExecutorService>(
    val maxConcurrency: Int,
    val delegateExecutor: ScheduledExecutorService,
) : AbstractExecutorService() {

    /**
     * FIFO of tasks waiting for a slot: added at the tail, taken from the head, and a task whose
     * hand-off failed goes back to the head.
     */
    val queue = ConcurrentLinkedDeque<Runnable>()
    /**
     * Slots claimed: counted from the claim until the task ends or the poll finds nothing, so it
     * stays within 0..maxConcurrency.
     */
    val activeCount = AtomicInteger(0)
    val shutdownRequested = AtomicBoolean(false)
    /**
     * Monitor used only by awaitTermination waiting and the drain that sees termination.
     */
    val lock = Object()

    // Hands the next queued task to the delegate while fewer than maxConcurrency tasks are running.
    fun drainQueue() {
        val count = activeCount.get()
        if (count >= maxConcurrency) {
            return
        }
        
        // A lost race retries instead of exceeding the limit; with maxConcurrency 2 and two
        // threads reading 1, one sets 2 and the other rereads 2 and returns.
        if (!activeCount.compareAndSet(count, count + 1)) {
            drainQueue()
            return
        }
        
        queue.pollFirst()?.let { runnable ->
            try {
                delegateExecutor.execute {
                    try {
                        runnable.run()
                    } finally {
                        // Releasing first lets the following drain claim this slot for the next
                        // queued task.
                        activeCount.decrementAndGet()
                        drainQueue()
                    }
                }
            } catch (e: Throwable) {
                logWithProcStatus(
                    NeloUtil.NeloDebugLevel.WARN,
                    e,
                    "unexpected exception is caught at delegateExecutor.execute" +
                            " in DelegatingFixedThreadExecutor"
                )
                Timber.e(e)
                // The task goes back to the head to keep its order and its slot is freed before
                // the error reaches the caller of execute.
                queue.addFirst(runnable)
                activeCount.decrementAndGet()
                throw e
            }
        } ?: run {
            // The slot was claimed but there was nothing to run, so it is returned; this is where
            // an emptied, shut-down executor wakes awaitTermination.
            activeCount.decrementAndGet()
            if (isTerminated) synchronized(lock) { lock.notifyAll() }
        }
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        if (!shutdownRequested.get()) return false
        // Splits the wait for Object.wait, e.g. 1_500_000 ns into 1 ms and 500_000 ns.
        val nanos = unit.toNanos(timeout)
        val millis = nanos / 1_000_000
        val subNano = (nanos % 1_000_000).toInt()
        synchronized(lock) {
            // A zero wait would block until notified, so only wait for a positive timeout.
            if (!isTerminated && nanos > 0) lock.wait(millis, subNano)
        }
        return isTerminated
    }

    override fun execute(command: Runnable) {
        if (shutdownRequested.get()) {
            throw RejectedExecutionException("Task $command rejected from $this")
        }
        queue.add(command)
        drainQueue()
    }

    override fun isShutdown(): Boolean = shutdownRequested.get()

    override fun isTerminated(): Boolean =
        shutdownRequested.get() && queue.isEmpty() && activeCount.get() == 0

    override fun shutdown(): Unit {
        shutdownRequested.set(true)
    }

    override fun shutdownNow(): List<Runnable> {
        shutdownRequested.set(true)
        val tasks = mutableListOf<Runnable>()
        while (true) {
            // Polling from the tail returns tasks newest first; running tasks are left to finish.
            val task = queue.pollLast() ?: break
            tasks.add(task)
        }
        return tasks.toList()
    }
}
