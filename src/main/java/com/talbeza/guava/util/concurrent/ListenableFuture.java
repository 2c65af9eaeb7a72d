package com.talbeza.guava.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public interface ListenableFuture<V> extends Future<V> {
    /** Runs the listener on the executor once the future is done (at once if it already is). */
    void addListener(Runnable listener, Executor executor);
}
