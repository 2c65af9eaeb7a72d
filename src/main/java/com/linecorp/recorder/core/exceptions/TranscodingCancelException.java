/*
 * Checked exception that either carries no message or wraps a causing throwable, whose details
 * then become available through getCause.
 */
package com.linecorp.recorder.core.exceptions;

public class TranscodingCancelException extends Exception {
    public TranscodingCancelException() {
    }

    public TranscodingCancelException(Throwable e) {
        super(e);
    }
}
