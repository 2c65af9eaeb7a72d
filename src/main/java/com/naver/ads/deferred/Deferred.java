package com.naver.ads.deferred;

import java.util.concurrent.Executor;

/**
 * The result of work that completes later: a value, an exception or a cancel. Written from the
 * SDK's own callers (DeferredImpl implements it).
 */
public interface Deferred<TResult> {

    /** Adds a callback that runs on every outcome. */
    Deferred<TResult> a(CompleteCallback<TResult> callback, Executor executor);

    /** The exception the work ended with, or null. */
    Exception b();

    /** Adds a listener that runs when the work was canceled. */
    Deferred<TResult> c(Deferrer.AwaitListener callback, Executor executor);

    /** Chains a continuation that receives this Deferred once complete. */
    <TContinuationResult> Deferred<TContinuationResult> d(
            Continuation<TResult, TContinuationResult> continuation, Executor executor);

    Deferred<TResult> f(FailureCallback callback, Executor executor);

    Deferred<TResult> g(SuccessCallback<? super TResult> callback, Executor executor);

    TResult getResult();

    boolean isCanceled();

    boolean isComplete();

    boolean isSuccessful();

    default <TContinuationResult> Deferred<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation, Executor executor) {
        return d(continuation, executor);
    }
}
