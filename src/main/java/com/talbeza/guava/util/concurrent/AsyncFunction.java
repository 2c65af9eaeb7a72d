package com.talbeza.guava.util.concurrent;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public interface AsyncFunction<I, O> {
    ListenableFuture<O> apply(I input) throws Exception;
}
