/*
 * Runs callbacks on two threads. The constructor starts a dedicated looper thread named
 * "AudioTrackRenderer" and blocks until that thread has built workEventHandler, so the handler is
 * ready once construction returns. Messages sent to workEventHandler reach onWorkEvent on that
 * thread. Messages sent to outgoingEventHandler reach onOutgoingEvent on the constructing thread's
 * looper, or on the main looper when that thread has none. A message whose what is
 * Integer.MIN_VALUE stops the worker looper instead of reaching onWorkEvent.
 */
package com.linecorp.recorder.util;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class AsyncWorker<T> {
    /**
     * Assigned on the worker thread inside run(), so it cannot be final; it is non-null once the
     * constructor returns.
     */
    public WorkEventHandler workEventHandler;
    public final OutgoingEventHandler outgoingEventHandler;

    public abstract void onWorkEvent(final int event, final T param);
    public abstract void onOutgoingEvent(final int event, final T param);

    public AsyncWorker() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        outgoingEventHandler = new OutgoingEventHandler(this, looper);

        final ConditionVariable conditionVariable = new ConditionVariable();
        Thread thread = new Thread("AudioTrackRenderer") {
            @Override
            public final void run() {
                Looper.prepare();

                Looper looper = Looper.myLooper();
                workEventHandler = new WorkEventHandler<>(AsyncWorker.this, looper);

                conditionVariable.open();
                Looper.loop();
            }
        };

        thread.start();
        // Waits for open() in run(), which comes after the workEventHandler assignment; without
        // this wait a caller could see a null handler.
        conditionVariable.block();
    }

    public static class WorkEventHandler<T> extends Handler {
        public final AsyncWorker worker;

        public WorkEventHandler(AsyncWorker worker, Looper looper) {
            super(looper);
            this.worker = worker;
        }

        @Override
        public final void handleMessage(Message msg) {
            // Integer.MIN_VALUE is reserved as the quit signal, so subclasses must not use it as a
            // work event code; quit() also drops any messages still pending.
            if (msg.what == Integer.MIN_VALUE) {
                getLooper().quit();
                return;
            }

            worker.onWorkEvent(msg.what, msg.obj);
        }
    }

    public static class OutgoingEventHandler<T> extends Handler {
        public final AsyncWorker worker;

        public OutgoingEventHandler(AsyncWorker worker, Looper looper) {
            super(looper);
            this.worker = worker;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            worker.onOutgoingEvent(msg.what, msg.obj);
        }
    }
}
