package com.naver.ads.deferred;

/** Thrown by getResult of a Deferred that failed; the cause is the failure. */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
