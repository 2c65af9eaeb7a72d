package com.talbeza.guava.util.concurrent;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public class UncheckedExecutionException extends RuntimeException {
    public UncheckedExecutionException(Throwable cause) {
        super(cause);
    }

    public UncheckedExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
