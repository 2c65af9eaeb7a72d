/*
 * Adapts a Deferrer.AwaitListener into a ResultListener. When DeferredImpl dispatches it,
 * onComplete is posted to the executor only if the deferred was canceled. complete() instead calls
 * onComplete directly on the caller's thread.
 */
package com.naver.ads.internal.deferred

import androidx.annotation.GuardedBy
import com.naver.ads.deferred.Deferrer
import java.util.concurrent.Executor

class AwaitListenerTask<TResult>(
    @GuardedBy("lock")
    private val callback: Deferrer.AwaitListener?,
    private val executor: Executor
): ResultListener<TResult> {

    private val lock = Any()

    override fun execute(deferred: DeferredImpl<TResult>) {
        // A successful or failed completion is ignored here, so the listener fires from dispatch
        // only on cancellation.
        if (deferred.isCanceled()) {
            synchronized(lock) {
                executor.execute {
                    callback?.onComplete()
                }
            }
        }
    }

    fun complete() {
        synchronized(lock) {
            callback?.onComplete()
        }
    }
}
