/*
 * Runs a Continuation on the executor after the source deferred completes and feeds its outcome
 * into continuationDeferred, the separate deferred that DeferredImpl.d returns.
 */
package com.naver.ads.internal.deferred

import com.naver.ads.deferred.Continuation
import java.util.concurrent.Executor

class ContinuationTask<TResult, TContinuationResult>(
    private val executor: Executor,
    private val continuation: Continuation<TResult, TContinuationResult>,
    private val continuationDeferred: DeferredImpl<TContinuationResult>
): ResultListener<TResult> {

    override fun execute(deferred: DeferredImpl<TResult>) {
        executor.execute {
            try {
                // If continuationDeferred was already canceled, setResult returns false and the
                // computed value is dropped.
                continuationDeferred.setResult(continuation.then(deferred))
            } catch (e: Exception) {
                // An exception thrown by then completes the continuation deferred exceptionally,
                // so the failure carries down the chain.
                continuationDeferred.setException(e)
            }
        }
    }

}
