package com.naver.ads.deferred;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Executors for Deferred callbacks: the main thread, or a shared background pool. */
public final class DeferredExecutors {

    public static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    };

    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "nas-deferred");
        thread.setDaemon(true);
        return thread;
    });

    private DeferredExecutors() {
    }

    /** The executor listeners run on when none is given: the main thread. */
    public static Executor a() {
        return MAIN;
    }

    /** The executor continuations do their work on: the background pool. */
    public static Executor defaultExecutor() {
        return BACKGROUND;
    }
}
