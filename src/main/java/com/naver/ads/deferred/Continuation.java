package com.naver.ads.deferred;

/** Maps a completed Deferred to the result of the chained one. */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Deferred<TResult> deferred) throws Exception;
}
