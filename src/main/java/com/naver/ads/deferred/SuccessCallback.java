package com.naver.ads.deferred;

/** Called with the result of a Deferred that completed successfully. */
public interface SuccessCallback<TResult> {
    void onSuccess(TResult result);
}
