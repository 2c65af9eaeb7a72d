/*
 * Builds and joins ListenableFutures: it wraps a value, attaches success and failure callbacks,
 * waits through interrupts, chains a function or fallback onto a future and merges a list. The
 * chaining methods return a Chained future. It waits first on the input and then, through
 * follow(), on the future that the function or fallback produced, and takes that future's outcome.
 * Cancelling the output cancels whichever of the two it is waiting on. Overloads without an
 * executor use sameThreadExecutor, so callbacks run on the thread that completes the input, or on
 * the caller's thread if the input is already done.
 */
package com.talbeza.guava.util.concurrent;

import com.talbeza.guava.base.Function;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public final class Futures {
    private Futures() {
    }

    /**
     * A fresh future has no rival to lose against, so the result is already done and its listeners
     * run at once.
     */
    public static <V> ListenableFuture<V> immediateFuture(V value) {
        SettableFuture<V> f = SettableFuture.create();
        f.set(value);
        return f;
    }

    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<? super V> callback) {
        addCallback(future, callback, MoreExecutors.sameThreadExecutor());
    }

    public static <V> void addCallback(final ListenableFuture<V> future, final FutureCallback<? super V> callback, Executor executor) {
        if (callback == null) {
            throw new NullPointerException();
        }
        // The listener runs only once the future is done, so getDone returns without blocking. An
        // ExecutionException reports its cause. A CancellationException, being a RuntimeException,
        // goes to onFailure as is.
        future.addListener(new Runnable() {
            @Override
            public void run() {
                V value;
                try {
                    value = getDone(future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                } catch (Error e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(value);
            }
        }, executor);
    }

    /** Waits for the result, turning a failure into an unchecked exception. */
    public static <V> V getUnchecked(Future<V> future) {
        try {
            return getDone(future);
        } catch (ExecutionException e) {
            // An Error cause becomes ExecutionError. Any other cause, checked or not, becomes
            // UncheckedExecutionException.
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw new ExecutionError((Error) cause);
            }
            throw new UncheckedExecutionException(cause);
        }
    }

    /**
     * Retries get() after each interrupt and sets the thread's interrupt flag again at the end, so
     * the interrupt stays visible to the caller.
     */
    private static <V> V getDone(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, Function<? super I, ? extends O> function) {
        return transform(input, function, MoreExecutors.sameThreadExecutor());
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, final Function<? super I, ? extends O> function, Executor executor) {
        // Adapts the plain function to an AsyncFunction that returns an already-completed future,
        // so both forms share one chaining path.
        return transform(input, new AsyncFunction<I, O>() {
            @Override
            public ListenableFuture<O> apply(I value) {
                return immediateFuture((O) function.apply(value));
            }
        }, executor);
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> function) {
        return transform(input, function, MoreExecutors.sameThreadExecutor());
    }

    public static <I, O> ListenableFuture<O> transform(final ListenableFuture<I> input, final AsyncFunction<? super I, ? extends O> function, Executor executor) {
        final Chained<O> output = new Chained<O>(input);
        addCallback(input, new FutureCallback<I>() {
            @Override
            public void onSuccess(I value) {
                // If the output was cancelled while the input ran, the function is not applied. A
                // throw from the function fails the output, and an Error is also rethrown by
                // setException.
                if (output.isDone()) {
                    return;
                }
                try {
                    output.follow(function.apply(value));
                } catch (Throwable t) {
                    output.setException(t);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The input's CancellationException cancels the output. Any other cause fails it.
                output.fail(t);
            }
        }, executor);
        return output;
    }

    public static <V> ListenableFuture<V> withFallback(ListenableFuture<? extends V> input, FutureFallback<? extends V> fallback) {
        return withFallback(input, fallback, MoreExecutors.sameThreadExecutor());
    }

    public static <V> ListenableFuture<V> withFallback(final ListenableFuture<? extends V> input, final FutureFallback<? extends V> fallback, Executor executor) {
        final Chained<V> output = new Chained<V>(input);
        addCallback(input, new FutureCallback<V>() {
            @Override
            public void onSuccess(V value) {
                // If the output is already cancelled, set returns false and the value is dropped.
                output.set(value);
            }

            @Override
            public void onFailure(Throwable t) {
                // The fallback receives the failure cause, including the CancellationException of
                // a cancelled input.
                if (output.isDone()) {
                    return;
                }
                try {
                    output.follow(fallback.create(t));
                } catch (Throwable e) {
                    output.setException(e);
                }
            }
        }, executor);
        return output;
    }

    /** One future of all the results, in order; it fails as soon as any input fails. */
    @SafeVarargs
    public static <V> ListenableFuture<List<V>> allAsList(ListenableFuture<? extends V>... futures) {
        return allAsList(Arrays.asList(futures));
    }

    public static <V> ListenableFuture<List<V>> allAsList(final List<? extends ListenableFuture<? extends V>> futures) {
        final SettableFuture<List<V>> output = SettableFuture.create();
        final int n = futures.size();
        // No callback would ever complete an empty list's output, so it is completed here with an
        // empty list.
        if (n == 0) {
            output.set(new ArrayList<V>());
            return output;
        }
        final Object[] values = new Object[n];
        final AtomicInteger remaining = new AtomicInteger(n);
        for (int i = 0; i < n; i++) {
            final int index = i;
            addCallback(futures.get(i), new FutureCallback<V>() {
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccess(V value) {
                    // Each result goes to its own index, and the counter reaches zero only after
                    // all n writes, so the list keeps input order. For example, with three inputs
                    // finishing in the order 2, 0, 1, the last success builds [r0, r1, r2].
                    values[index] = value;
                    if (remaining.decrementAndGet() == 0) {
                        List<V> list = new ArrayList<V>(n);
                        for (Object o : values) {
                            list.add((V) o);
                        }
                        output.set(list);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // The first failure decides the output. Later successes or failures find it
                    // complete and change nothing.
                    if (t instanceof CancellationException) {
                        output.cancel(false);
                    } else {
                        output.setException(t);
                    }
                }
            });
        }
        return output;
    }

    /** A future completed by another one; cancelling it cancels the input it waits on. */
    private static final class Chained<V> extends AbstractFuture<V> {
        /**
         * Volatile because follow() may switch it on a callback thread while cancel() reads it on
         * another.
         */
        private volatile Future<?> waitedOn;

        Chained(Future<?> input) {
            this.waitedOn = input;
        }

        /**
         * A null next future completes the output with null. waitedOn is switched before the
         * cancel check. A cancel after the check then reaches next through waitedOn, and a cancel
         * before it is caught here and passed on with the same interrupt choice.
         */
        void follow(final ListenableFuture<? extends V> next) {
            if (next == null) {
                set(null);
                return;
            }
            waitedOn = next;
            if (isCancelled()) {
                next.cancel(wasInterrupted());
                return;
            }
            addCallback(next, new FutureCallback<V>() {
                @Override
                public void onSuccess(V value) {
                    set(value);
                }

                @Override
                public void onFailure(Throwable t) {
                    fail(t);
                }
            });
        }

        void fail(Throwable t) {
            if (t instanceof CancellationException) {
                cancel(false);
            } else {
                setException(t);
            }
        }

        @Override
        public boolean set(V value) {
            return super.set(value);
        }

        @Override
        public boolean setException(Throwable t) {
            return super.setException(t);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Only the call that actually cancelled forwards, so the waited-on future is cancelled
            // once.
            if (super.cancel(mayInterruptIfRunning)) {
                Future<?> f = waitedOn;
                if (f != null) {
                    f.cancel(mayInterruptIfRunning);
                }
                return true;
            }
            return false;
        }
    }

    /** An Error thrown by a task, carried unchecked. */
    public static final class ExecutionError extends Error {
        ExecutionError(Error cause) {
            super(cause);
        }
    }
}
