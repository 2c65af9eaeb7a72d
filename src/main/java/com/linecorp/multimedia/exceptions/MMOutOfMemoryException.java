/*
 * Unchecked wrapper for out-of-memory failures. isOutOfMemory walks the cause chain, so an
 * IOException caused by an OutOfMemoryError yields true, and null yields false.
 */
package com.linecorp.multimedia.exceptions;

public class MMOutOfMemoryException extends RuntimeException {
    public static boolean isOutOfMemory(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        boolean result = throwable instanceof MMOutOfMemoryException || throwable instanceof OutOfMemoryError;
        if (result) {
            return true;
        }
        else {
            Throwable cause = throwable.getCause();
            return cause != null ? isOutOfMemory(cause) : false;
        }
    }

    public MMOutOfMemoryException(Throwable throwable) {
        super(throwable);
    }
}
