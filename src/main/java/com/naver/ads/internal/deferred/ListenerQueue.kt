package com.naver.ads.internal.deferred

import androidx.annotation.GuardedBy

internal class ListenerQueue<TResult> {

    private val lock = Any()
    @GuardedBy("lock")
    private val pending = ArrayDeque<ResultListener<TResult>>()
    @GuardedBy("lock")
    private var dispatching = false

    /* Add listener in queue list */
    fun enqueue(executeResult: ResultListener<TResult>) {
        synchronized(lock) {
            /* Standby list of listeners */
            pending.addLast(executeResult)
        }
    }

    fun dispatch(deferred: DeferredImpl<TResult>) {
        synchronized(lock) {
            if (pending.isEmpty()) {
                return
            }

            // Guards against reentry. A listener on an inline executor can trigger dispatch again
            // on this thread, and the outer loop then picks up anything newly queued.
            if (dispatching) {
                return
            }
            dispatching = true

            while (true) {
                val listener: ResultListener<TResult>? = synchronized(lock) {
                    if (pending.isEmpty()) {
                        null
                    } else {
                        // Three listeners queued as A, B, C run as A, B, C.
                        pending.removeFirst()
                    }
                }

                if (listener == null) {
                    synchronized(lock) {
                        dispatching = false
                    }
                    return
                }

                // Listeners are taken from the front of the queue, the earliest one first
                try {
                    listener.execute(deferred)
                } catch (e: Throwable) {
                    synchronized(lock) {
                        dispatching = false
                    }
                    throw e
                }
            }
        }
    }
}
