package com.naver.ads.deferred;

import com.naver.ads.internal.deferred.DeferredImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Runs callables into Deferreds and waits for them. */
public final class Deferrer {

    /** Called when an awaited Deferred was canceled. */
    public interface AwaitListener {
        void onComplete();
    }

    private Deferrer() {
    }

    /** Runs the callable on the given executor. */
    public static <T> Deferred<T> a(Executor executor, Callable<T> callable) {
        DeferredImpl<T> deferred = new DeferredImpl<>();
        executor.execute(() -> {
            try {
                deferred.setResult(callable.call());
            } catch (Exception e) {
                deferred.setException(e);
            }
        });
        return deferred;
    }

    /** Runs the callable in the background. */
    public static <T> Deferred<T> b(Callable<T> callable) {
        return a(DeferredExecutors.BACKGROUND, callable);
    }

    public static <T> Deferred<T> call(Callable<T> callable) {
        return b(callable);
    }

    public static <T> Deferred<T> callInBackground(Callable<T> callable) {
        return b(callable);
    }

    public static <T> Deferred<T> callAsync(Callable<T> callable) {
        return b(callable);
    }

    /** Blocks until the Deferred completes, then returns its result or throws its failure. */
    public static <T> T await(Deferred<T> deferred) throws ExecutionException, InterruptedException {
        if (!deferred.isComplete()) {
            CountDownLatch latch = new CountDownLatch(1);
            deferred.a(d -> latch.countDown(), Runnable::run);
            latch.await();
        }
        if (deferred.isCanceled()) {
            throw new java.util.concurrent.CancellationException("Deferred is canceled.");
        }
        if (deferred.isSuccessful()) {
            return deferred.getResult();
        }
        throw new ExecutionException(deferred.b());
    }
}
