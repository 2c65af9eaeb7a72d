/*
 * Adds listeners to a FutureTask by pairing it with a private SettableFuture that acts as its done
 * signal. Listeners are kept on that signal. FutureTask calls done() once, whether the task
 * finished, threw or was cancelled, and done() sets the signal, which runs the listeners.
 * Listeners added afterwards run at once.
 */
package com.talbeza.guava.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {

    private final SettableFuture<Object> doneSignal = SettableFuture.create();

    public static <V> ListenableFutureTask<V> create(Callable<V> callable) {
        return new ListenableFutureTask<V>(callable);
    }

    public static <V> ListenableFutureTask<V> create(Runnable runnable, V result) {
        return new ListenableFutureTask<V>(runnable, result);
    }

    ListenableFutureTask(Callable<V> callable) {
        super(callable);
    }

    ListenableFutureTask(Runnable runnable, V result) {
        super(runnable, result);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        doneSignal.addListener(listener, executor);
    }

    @Override
    protected void done() {
        doneSignal.set(null);
    }
}
