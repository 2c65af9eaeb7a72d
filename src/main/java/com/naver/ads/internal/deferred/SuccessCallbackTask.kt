/*
 * Forwards a successful deferred's value to a SuccessCallback on the given executor. Failed,
 * canceled or unfinished deferreds are ignored.
 */
package com.naver.ads.internal.deferred

import androidx.annotation.GuardedBy
import com.naver.ads.deferred.SuccessCallback
import java.util.concurrent.Executor

class SuccessCallbackTask<TResult>(
    @GuardedBy("lock")
    private val callback: SuccessCallback<in TResult>?,
    private val executor: Executor
): ResultListener<TResult> {

    private val lock = Any()

    override fun execute(deferred: DeferredImpl<TResult>) {
        if (!deferred.isSuccessful()) {
            return
        }

        synchronized(lock) {
            executor.execute {
                // Because completion is final and success was checked first, getResult on the
                // executor thread returns the value rather than throwing.
                callback?.onSuccess(deferred.getResult())
            }
        }
    }

}
