/*
 * Gives producers the write side of a DeferredImpl while consumers hold it as the Deferred from
 * getPromise. The setters synchronize on this source. A token passed in cancels the promise
 * through onCanceledRequested, which cancels at once if the token was already canceled.
 */
package com.naver.ads.deferred;

import androidx.annotation.Nullable;

import com.naver.ads.internal.deferred.DeferredImpl;

/** Producer side of a Deferred; a cancel of the token cancels the promise. */
public class DeferredCompletionSource<TResult> {

    private final DeferredImpl<TResult> promise = new DeferredImpl<>();

    public DeferredCompletionSource() {
        this(null);
    }

    public DeferredCompletionSource(@Nullable CancellationToken cancellationToken) {
        if (cancellationToken != null) {
            cancellationToken.onCanceledRequested(promise::cancel);
        }
    }

    public Deferred<TResult> getPromise() {
        return promise;
    }

    public synchronized boolean setResult(TResult result) {
        return promise.setResult(result);
    }

    public synchronized void setException(Exception exception) {
        promise.setException(exception);
    }

    public synchronized boolean trySetException(Exception exception) {
        // Returns false, leaving the promise as it is, when it has already completed.
        if (promise.isComplete()) {
            return false;
        }
        promise.setException(exception);
        return true;
    }
}
