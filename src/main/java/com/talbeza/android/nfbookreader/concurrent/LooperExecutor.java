package com.talbeza.android.nfbookreader.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs tasks on the thread of one Looper, in order. */
public final class LooperExecutor implements Executor {
    private static LooperExecutor mainInstance;

    private final Handler handler;

    public LooperExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    /** The executor of the main thread. */
    public static synchronized LooperExecutor getInstance() {
        if (mainInstance == null) {
            mainInstance = new LooperExecutor(Looper.getMainLooper());
        }
        return mainInstance;
    }

    /** An executor for the calling thread's Looper, which must exist. */
    public static LooperExecutor forCurrentLooper() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("the current thread has no Looper");
        }
        return looper == Looper.getMainLooper() ? getInstance() : new LooperExecutor(looper);
    }

    public static LooperExecutor current() {
        return forCurrentLooper();
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new IllegalStateException("the Looper has quit");
        }
    }
}
