/*
 * Wraps a CompleteCallback as a ResultListener that posts onComplete, with the deferred itself, to
 * the executor on every dispatch, whether the deferred succeeded, failed or was canceled.
 */
package com.naver.ads.internal.deferred

import androidx.annotation.GuardedBy
import com.naver.ads.deferred.CompleteCallback
import java.util.concurrent.Executor

class CompleteCallbackTask<TResult>(
    @GuardedBy("lock")
    private val callback: CompleteCallback<TResult>?,
    private val executor: Executor
): ResultListener<TResult> {

    private val lock = Any()

    override fun execute(deferred: DeferredImpl<TResult>) {
        synchronized(lock) {
            executor.execute {
                callback?.onComplete(deferred)
            }
        }
    }

}
