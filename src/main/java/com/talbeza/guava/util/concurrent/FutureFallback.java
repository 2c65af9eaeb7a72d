package com.talbeza.guava.util.concurrent;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public interface FutureFallback<V> {
    ListenableFuture<V> create(Throwable t) throws Exception;
}
