/*
 * A future that changes state once, from running to completed or cancelled, inside complete()
 * under one private lock that also guards the value, the exception, the interrupted flag and the
 * listener list. Threads blocked in get wait on that lock and are woken by notifyAll. Listeners
 * queued before the change run once after it, outside the lock, and listeners added later run at
 * once. Subclasses finish it through set, setException or cancel, and only the first of these to
 * reach complete() returns true.
 */
package com.talbeza.guava.util.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public abstract class AbstractFuture<V> implements ListenableFuture<V> {

    private static final int RUNNING = 0;
    private static final int COMPLETED = 1;
    private static final int CANCELLED = 2;

    private final Object lock = new Object();
    private int state = RUNNING;
    private V value;
    private Throwable exception;
    private boolean interrupted;
    /**
     * Pending listeners while running. complete() sets this to null, which is how addListener
     * knows the future is done, so each listener runs exactly once: either from complete() or from
     * addListener.
     */
    private List<Runnable> listeners = new ArrayList<Runnable>();

    protected AbstractFuture() {
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (state == RUNNING) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so a wakeup that finds the state unchanged waits only for
        // the time left. With a timeout of zero and the future still running, the first pass
        // throws TimeoutException.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (state == RUNNING) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }

    /**
     * Called with the lock held once the state is no longer running. A stored exception is wrapped
     * in ExecutionException.
     */
    private V result() throws ExecutionException {
        if (state == CANCELLED) {
            CancellationException e = new CancellationException("Task was cancelled.");
            e.initCause(exception);
            throw e;
        }
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return value;
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return state != RUNNING;
        }
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return state == CANCELLED;
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (!complete(CANCELLED, null, null)) {
            return false;
        }
        // Only the call that won complete() gets here. The flag is set before interruptTask runs,
        // so the hook, and Chained.follow later, read wasInterrupted() as true.
        if (mayInterruptIfRunning) {
            synchronized (lock) {
                interrupted = true;
            }
            interruptTask();
        }
        return true;
    }

    /** Called once by cancel(true) after the future was cancelled. */
    protected void interruptTask() {
    }

    protected final boolean wasInterrupted() {
        synchronized (lock) {
            return interrupted;
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The entry is built before locking, so a null listener or executor throws without
        // touching the list.
        Runnable entry = new ListenerEntry(listener, executor);
        synchronized (lock) {
            if (listeners != null) {
                listeners.add(entry);
                return;
            }
        }
        entry.run();
    }

    protected boolean set(V value) {
        return complete(COMPLETED, value, null);
    }

    protected boolean setException(Throwable throwable) {
        if (throwable == null) {
            throw new NullPointerException();
        }
        // The Error is rethrown only after the future has stored it, so waiters still see it as
        // the cause.
        boolean done = complete(COMPLETED, null, throwable);
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return done;
    }

    private boolean complete(int newState, V newValue, Throwable newException) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (state != RUNNING) {
                return false;
            }
            state = newState;
            value = newValue;
            exception = newException;
            // The list is taken and nulled under the lock, then run without it, so a slow listener
            // does not block other threads on the lock.
            toRun = listeners;
            listeners = null;
            lock.notifyAll();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    private static final class ListenerEntry implements Runnable {
        private final Runnable listener;
        private final Executor executor;

        ListenerEntry(Runnable listener, Executor executor) {
            if (listener == null || executor == null) {
                throw new NullPointerException();
            }
            this.listener = listener;
            this.executor = executor;
        }

        @Override
        public void run() {
            try {
                // A RuntimeException from the executor is printed and swallowed, so complete()
                // goes on to run the remaining listeners.
                executor.execute(listener);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
