/*
 * Drains the tracking-event queue in EventBufferManager on a dedicated loop and forwards each task
 * to a single-thread pool, whose own bounded queue also tracks an estimated byte total. run blocks
 * on take, lowers the manager's shared byte counter for the removed task, then calls execute on
 * mPool. The pool places the task in MaxMemQueue through offer, and its one worker later removes
 * it through take or poll and runs it. Tasks that MaxMemQueue refuses, because its 2000 slots or
 * its byte cap are used up, go to DiscardPolicyWithLog and are dropped with a warning.
 */
package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.logger.Logger
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class EventBufferConsumer : Runnable {

    /**
     * Runs until an exception escapes the loop; it is started once, on the manager's consumer
     * thread, from EventBufferManager's companion initializer.
     */
    override fun run() {
        try {
            while (true) {
                val task = try {
                    val trackEventTasks = EventBufferManager.trackEventTasks
                    val task = trackEventTasks.take()
                    // An empty queue after the take resets the counter to 0 instead of
                    // subtracting, so drift between added and subtracted estimates does not build
                    // up.
                    if (trackEventTasks.isEmpty()) {
                        EventBufferManager.totalBytes = 0
                    } else if (task is NeloNormalLogRunnable) {
                        //메모리 해소
                        EventBufferManager.totalBytes -= task.estimateSize()
                    }
                    task
                } catch (t: Exception) {
                    RuntimeUtils.logger.warn("takeTrackEventTask error", t)
                    null
                }
                mPool!!.execute(task)
                // Only the exact value 2000, the MaxMemQueue capacity, is logged; the task just
                // handed over may already have been discarded by the rejection policy.
                if (mPool.queue.size == 2000) {
                    RuntimeUtils.logger.logInfo("run: mPool.getQueue().size() is full")
                }
            }
        } catch (t: Exception) {
            RuntimeUtils.logger.warn("run EventBufferConsumer error", t)
        }
    }

    class DiscardPolicyWithLog :
        ThreadPoolExecutor.DiscardPolicy() {
        override fun rejectedExecution(r: Runnable, e: ThreadPoolExecutor) {
            super.rejectedExecution(r, e)
            RuntimeUtils.logger.warn("rejectedExecution: Task $r rejected from $e")
        }
    }

    /**
     * Bounded queue that also refuses new entries once the estimated size of its
     * NeloNormalLogRunnable entries reaches 10485760 bytes; this counter is kept per instance,
     * apart from EventBufferManager.totalBytes.
     */
    class MaxMemQueue<E>(maxCount: Int) :
        LinkedBlockingQueue<E>(maxCount) {
        @JvmField
        @Volatile
        var totalBytes: Long = 0

        override fun offer(e: E): Boolean {
            synchronized(this) {
                // The cap is checked before adding, so it is soft: at 10485000 bytes a task
                // estimated at 2000 is accepted, taking the total to 10487000, and only later
                // offers are refused until entries are removed.
                if (totalBytes >= 10485760L) {
                    RuntimeUtils.logger.warn("MaxMemQueue meets total max mem $totalBytes >= 10485760")
                    return false
                }
                val result = super.offer(e)
                if (result) {
                    try {
                        if (e is NeloNormalLogRunnable) {
                            totalBytes += e.estimateSize()
                        }
                    } catch (t: Exception) {
                        RuntimeUtils.logger.warn("MaxMemQueue offer error", t)
                    }
                }
                return result
            }
        }

        @Throws(InterruptedException::class)
        override fun poll(timeout: Long, unit: TimeUnit): E {
            val e = super.poll(timeout, unit)
            try {
                synchronized(this) {
                    if (super.isEmpty()) {
                        totalBytes = 0
                    } else if (e is NeloNormalLogRunnable) {
                        totalBytes -= e.estimateSize()
                    }
                }
            } catch (t: Exception) {
                RuntimeUtils.logger.warn("MaxMemQueue poll error", t)
            }
            return e
        }

        override fun remove(element: E): Boolean {
            val result = super.remove(element)
            try {
                synchronized(this) {
                    if (result && super.isEmpty()) {
                        totalBytes = 0
                    } else if (result && element is NeloNormalLogRunnable) {
                        totalBytes -= element.estimateSize()
                    }
                }
            } catch (t: Exception) {
                RuntimeUtils.logger.warn("MaxMemQueue remove error", t)
            }
            return result
        }

        @Throws(InterruptedException::class)
        override fun take(): E {
            val e = super.take()
            try {
                synchronized(this) {
                    if (super.isEmpty()) {
                        totalBytes = 0
                    } else if (e is NeloNormalLogRunnable) {
                        totalBytes -= e.estimateSize()
                    }
                }
            } catch (t: Exception) {
                RuntimeUtils.logger.warn("MaxMemQueue take error", t)
            }
            return e
        }
    }

    companion object {
        @JvmField
        val consumer: EventBufferConsumer = EventBufferConsumer()

        @JvmField
        val mBufferManager: EventBufferManager = EventBufferManager.instance

        @JvmField
        val mPool: ThreadPoolExecutor? = try {
            ThreadPoolExecutor(
                1, 1,
                0, TimeUnit.MILLISECONDS, MaxMemQueue<Runnable>(2000),
                ThreadFactoryWithName("Nelo.BufferConsumerThread"), DiscardPolicyWithLog()
            )
        } catch (t: Exception) {
            RuntimeUtils.logger.warn("init EventBufferConsumer error", t)
            null
        }
    }
}
