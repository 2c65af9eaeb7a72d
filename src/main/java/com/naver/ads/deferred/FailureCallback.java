package com.naver.ads.deferred;

/** Called with the exception of a Deferred that failed. */
public interface FailureCallback {
    void onFailure(Exception exception);
}
