/*
 * Holds the one-time outcome of an asynchronous operation: a value, an exception or cancellation.
 * The a, c, d, f and g methods each queue a listener task and then call dispatchListeners, which
 * drains the queue only after completion. setResult, setException and cancel drain it at the
 * moment of completion, and whichever of them runs first wins.
 */
package com.naver.ads.internal.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.VisibleForTesting
import com.naver.ads.deferred.CompleteCallback
import com.naver.ads.deferred.Continuation
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.Deferrer
import com.naver.ads.deferred.FailureCallback
import com.naver.ads.deferred.RuntimeExecutionException
import com.naver.ads.deferred.SuccessCallback
import com.naver.ads.util.Validate
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

class DeferredImpl<TResult> : Deferred<TResult> {

    private val lock = Any()

    /**
     * Volatile so that isCanceled can read it without taking lock; it is written only inside
     * cancel, under lock.
     */
    @Volatile
    private var canceled = false

    /**
     * Set once by whichever of setResult, setException or cancel runs first, and never reset.
     */
    @GuardedBy("lock")
    private var complete = false

    @GuardedBy("lock")
    private var exception: Exception? = null

    @GuardedBy("lock")
    private var result: TResult? = null

    private val listeners = ListenerQueue<TResult>()

    /**
     * The task is queued before dispatch, so a callback added after completion runs at once
     * instead of waiting for a completion that has already happened.
     */
    override fun a(callback: CompleteCallback<TResult>, executor: Executor): DeferredImpl<TResult> {
        listeners.enqueue(CompleteCallbackTask(callback, executor))
        dispatchListeners()

        return this
    }

    override fun b(): Exception? {
        synchronized(lock) {
            return exception
        }
    }

    override fun c(callback: Deferrer.AwaitListener, executor: Executor): DeferredImpl<TResult> {
        listeners.enqueue(AwaitListenerTask(callback, executor))
        dispatchListeners()

        return this
    }

    /**
     * Returns a new deferred for the continuation's outcome rather than this, so chained calls act
     * on the continuation result.
     */
    override fun <TContinuationResult> d(
        continuation: Continuation<TResult, TContinuationResult>,
        executor: Executor
    ): DeferredImpl<TContinuationResult> {
        val continuationDeferred = DeferredImpl<TContinuationResult>()
        listeners.enqueue(ContinuationTask(executor, continuation, continuationDeferred))
        dispatchListeners()

        return continuationDeferred
    }

    override fun f(callback: FailureCallback, executor: Executor): DeferredImpl<TResult> {
        listeners.enqueue(FailureCallbackTask(callback, executor))
        dispatchListeners()

        return this
    }

    override fun g(callback: SuccessCallback<in TResult>, executor: Executor): DeferredImpl<TResult> {
        listeners.enqueue(SuccessCallbackTask(callback, executor))
        dispatchListeners()

        return this
    }

    /**
     * Checks run in order: an incomplete deferred fails checkState, and a canceled one throws
     * CancellationException. A failed one wraps its exception in RuntimeExecutionException;
     * otherwise the stored result is returned.
     */
    override fun getResult(): TResult {
        synchronized(lock) {
            Validate.checkState(complete, "Deferred is not yet completed.")
            if (canceled) {
                throw CancellationException("Deferred is already canceled.")
            }

            exception?.let {
                throw RuntimeExecutionException(it)
            }
            @Suppress("UNCHECKED_CAST")
            return result as TResult
        }
    }

    override fun isCanceled(): Boolean {
        return canceled
    }

    override fun isComplete(): Boolean {
        synchronized(lock) {
            return this.complete
        }
    }

    override fun isSuccessful(): Boolean {
        synchronized(lock) {
            return complete && !canceled && exception == null
        }
    }

    fun addFailureCallback(callback: FailureCallback): DeferredImpl<TResult> {
        return f(callback, DeferredExecutors.a())
    }

    fun addSuccessCallback(callback: SuccessCallback<in TResult>): DeferredImpl<TResult> {
        return g(callback, DeferredExecutors.a())
    }

    /**
     * True when Deferred is completed successfully.
     */
    fun setResult(result: TResult): Boolean {
        synchronized(lock) {
            // Returns false rather than throwing when already complete, so a late result after
            // cancel is simply dropped.
            if (complete) {
                return false
            } else {
                complete = true
                this.result = result
                // Listeners run while lock is held. Their calls back into isSuccessful and
                // isCanceled reenter the same monitor on this thread.
                listeners.dispatch(this)

                return true
            }
        }
    }

    /**
     * continuation Deferred can be cancel then, dependent deferred and continuation deferred have a different state (e.g. isComplete).
     */
    fun <TContinuationResult> continueWith(continuation: Continuation<TResult, TContinuationResult>): DeferredImpl<TContinuationResult> {
        return d(continuation, DeferredExecutors.a())
    }

    /**
     * Completes Deferred with the given exception; fails when it is already completed.
     */
    fun setException(exception: Exception?) {
        val set = synchronized(lock) {
            if (complete) {
                false
            } else {
                complete = true
                this.exception = exception
                listeners.dispatch(this)
                true
            }
        }
        // Unlike setResult, a second completion is reported by throwing, and only after lock has
        // been released.
        Validate.checkState(set, "Cannot set the exception")
    }

    fun cancel() {
        synchronized(this.lock) {
            // No-op once complete. Otherwise it marks the deferred both complete and canceled, so
            // getResult throws CancellationException and the success and failure tasks skip it.
            if (!complete) {
                complete = true
                canceled = true
                listeners.dispatch(this)
            }
        }
    }

    @VisibleForTesting
    fun dispatchListeners() {
        synchronized(lock) {
            // Before completion this does nothing. Example: g called early only queues its task,
            // and a later setResult dispatches it.
            if (complete) {
                listeners.dispatch(this)
            }
        }
    }

}
