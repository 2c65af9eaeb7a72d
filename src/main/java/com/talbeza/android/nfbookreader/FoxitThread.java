package com.talbeza.android.nfbookreader;

import com.talbeza.android.foxit.FoxitException;
import com.talbeza.android.nfbookreader.concurrent.LazyListenableFuture;
import com.talbeza.guava.util.concurrent.ListenableFuture;
import com.talbeza.guava.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The one thread every call into the PDF engine runs on.
 */
public final class FoxitThread {
    /** A unit of work for the PDF engine. */
    public interface FoxitTask<V> extends Callable<V> {
        @Override
        V call() throws FoxitException;
    }

    private static volatile Thread thread;

    private static final Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Foxit");
            thread = t;
            return t;
        }
    });

    private FoxitThread() {
    }

    /** Runs the task on the engine thread now. */
    public static <V> ListenableFuture<V> submit(FoxitTask<V> task) {
        ListenableFutureTask<V> future = ListenableFutureTask.create(task);
        executor.execute(future);
        return future;
    }

    /**
     * Runs the task when its result is first asked for; asked for on the engine thread itself, it
     * runs there at once.
     */
    public static <V> ListenableFuture<V> schedule(FoxitTask<V> task) {
        final ListenableFutureTask<V> future = ListenableFutureTask.create(task);
        final AtomicBoolean started = new AtomicBoolean();
        return new LazyListenableFuture<V>(new Runnable() {
            @Override
            public void run() {
                if (started.compareAndSet(false, true)) {
                    if (Thread.currentThread() == thread) {
                        future.run();
                    } else {
                        executor.execute(future);
                    }
                }
            }
        }, future);
    }

    public static void post(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Waits for the result; a failure of the engine is thrown as it was. */
    public static <V> V getResult(ListenableFuture<V> future) throws FoxitException {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CancellationException();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof FoxitException) {
                throw (FoxitException) cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new FoxitException(cause);
        }
    }
}
