/*
 * Wraps a future so that a given initializer runs before every blocking get and every listener
 * registration, so the work starts only once someone waits on or subscribes to the result. The
 * initializer runs again on each such call, while other methods such as isDone and cancel go
 * straight to the wrapped future without running it.
 */
package com.talbeza.android.nfbookreader.concurrent;

import com.talbeza.guava.base.Preconditions;
import com.talbeza.guava.util.concurrent.ForwardingListenableFuture;
import com.talbeza.guava.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LazyListenableFuture<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {
  private final Runnable initializer;

  public LazyListenableFuture(Runnable initializer, ListenableFuture<V> future) {
    super(future);
    this.initializer = Preconditions.checkNotNull(initializer);
  }

  @Override
  public V get() throws InterruptedException, ExecutionException {
    initializer.run();
    return super.get();
  }

  @Override
  public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    initializer.run();
    return super.get(timeout, unit);
  }

  @Override
  public final void addListener(Runnable listener, Executor executor) {
    initializer.run();
    super.addListener(listener, executor);
  }

}
