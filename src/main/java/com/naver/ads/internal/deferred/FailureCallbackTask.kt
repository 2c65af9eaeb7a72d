/*
 * Delivers a failed deferred's exception to a FailureCallback on the given executor. Dispatches
 * after a success or a cancellation are skipped.
 */
package com.naver.ads.internal.deferred

import androidx.annotation.GuardedBy
import com.naver.ads.deferred.FailureCallback
import java.util.concurrent.Executor

class FailureCallbackTask<TResult>(
    @GuardedBy("lock")
    private val callback: FailureCallback?,
    private val executor: Executor
): ResultListener<TResult> {

    private val lock = Any()

    override fun execute(deferred: DeferredImpl<TResult>) {
        // Incomplete deferreds also pass this check, but dispatch only happens after completion.
        if (deferred.isSuccessful() || deferred.isCanceled()) {
            return
        }

        synchronized(lock) {
            executor.execute {
                // The exception is read again on the executor thread, and onFailure is skipped if
                // it is null.
                deferred.b()?.let { exception ->
                    callback?.onFailure(exception)
                }
            }
        }
    }

}
