/*
 * Passes every ListenableFuture call unchanged to the future returned by delegate(), so a subclass
 * overrides only the calls it wants to alter. delegate() is called again for each forwarded call.
 * SimpleForwardingListenableFuture fixes that target once, at construction.
 */
package com.talbeza.guava.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public abstract class ForwardingListenableFuture<V> implements ListenableFuture<V> {

    protected ForwardingListenableFuture() {
    }

    protected abstract ListenableFuture<V> delegate();

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate().addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate().cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate().isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate().isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate().get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate().get(timeout, unit);
    }

    public abstract static class SimpleForwardingListenableFuture<V> extends ForwardingListenableFuture<V> {
        private final ListenableFuture<V> delegate;

        /**
         * A null delegate fails here, at construction, instead of on the first forwarded call.
         */
        protected SimpleForwardingListenableFuture(ListenableFuture<V> delegate) {
            if (delegate == null) {
                throw new NullPointerException();
            }
            this.delegate = delegate;
        }

        @Override
        protected final ListenableFuture<V> delegate() {
            return delegate;
        }
    }
}
