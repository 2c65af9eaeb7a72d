/*
 * Checked exception built from a single string passed as its detail message, so callers must catch
 * or declare it.
 */
package com.linecorp.recorder.core.exceptions;

public class RecordingCancelException extends Exception {
    public RecordingCancelException(String cause) {
        super(cause);
    }
}
