package com.naver.ads.deferred;

/** Called with the completed Deferred, whatever its outcome. */
public interface CompleteCallback<TResult> {
    void onComplete(Deferred<TResult> deferred);
}
