/*
 * Checked exception that carries only a detail message, so callers must catch or declare it.
 */
package com.linecorp.recorder.core.exceptions;

public class ExtractingCancelException extends Exception {
    public ExtractingCancelException(String message) {
        super(message);
    }
}
