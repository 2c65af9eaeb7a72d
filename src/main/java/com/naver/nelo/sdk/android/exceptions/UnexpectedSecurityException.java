/*
 * Checked exception that only wraps another exception as its cause.
 */
package com.naver.nelo.sdk.android.exceptions;

public class UnexpectedSecurityException extends Exception {
    public UnexpectedSecurityException(Exception e) {
        super(e);
    }
}
