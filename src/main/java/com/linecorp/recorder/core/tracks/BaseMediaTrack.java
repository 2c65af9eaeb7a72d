/*
 * Abstract media track that drives input and output work through two Android Handlers, which poll
 * the subclass on a chosen looper. setInputListener and setOutputListener each bind a listener to
 * a new MediaTrackHandler, on the given looper or a fallback one, and trigger a first pass. Each
 * pass runs under the track's monitor and calls processInput or processOutput when canInput or
 * canOutput allows. Any exception from a pass goes to the matching listener's onError, and the
 * handler then reschedules itself every 33 ms while started is true. stop clears started and the
 * pending messages; nothing in this class sets started to true.
 */
package com.linecorp.recorder.core.tracks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.linecorp.recorder.core.MediaTrack;

public abstract class BaseMediaTrack implements MediaTrack {
    /**
     * The only message code used, so removeMessages(MESSAGE_HANDLE) cancels every pending pass on
     * a handler.
     */
    private static final int MESSAGE_HANDLE = 1;

    /**
     * Delay in milliseconds between self-scheduled passes, roughly 30 passes per second (1000 / 33
     * ≈ 30.3).
     */
    private static final long TICK_INTERVAL = 33;

    public Handler outputHandler;
    public OnOutputBufferListener outputListener;
    public Handler inputHandler;
    public OnInputBufferListener inputListener;
    /**
     * Gates both scheduling and handling: once false, a delivered message does nothing and posts
     * no follow-up, so the polling chain ends.
     */
    public boolean started;

    // Schedules an input pass if the track is started and input is possible.
    @Override
    public synchronized final void release() {
        if (started && inputListener != null && inputHandler != null) {
            if (canInput()) {
                // Removing before sending keeps at most one pending message, so repeated calls
                // don't start several parallel self-rescheduling chains.
                inputHandler.removeMessages(MESSAGE_HANDLE);
                inputHandler.sendEmptyMessage(MESSAGE_HANDLE);
            }
        }
    }

    @Override
    public synchronized void setInputListener(OnInputBufferListener listener, Looper looper) {
        // The old handler's pending pass is cancelled because handlers read the current listener
        // field from the track, so a leftover chain would keep running alongside the new one.
        if (inputHandler != null) {
            inputHandler.removeMessages(MESSAGE_HANDLE);
        }

        // A null listener detaches input entirely; no handler is kept and no passes are scheduled.
        if (listener == null) {
            inputHandler = null;
            inputListener = null;
            return;
        }

        // Looper fallback order is the argument, then the calling thread's looper, then the main
        // looper; for example, a thread that never prepared a looper gets the main one.
        if (looper == null) {
            looper = Looper.myLooper();
        }
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        inputHandler = new MediaTrackHandler(looper, false);
        inputListener = listener;

        // Starts the first input pass right away, but only if the track is already started and
        // canInput is true.
        release();
    }

    @Override
    public synchronized void setOutputListener(OnOutputBufferListener listener, Looper looper) {
        if (outputHandler != null) {
            outputHandler.removeMessages(MESSAGE_HANDLE);
        }

        if (listener == null) {
            outputHandler = null;
            outputListener = null;
            return;
        }

        if (looper == null) {
            looper = Looper.myLooper();
        }
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        outputHandler = new MediaTrackHandler(looper, true);
        outputListener = listener;

        // Starts the first output pass right away under the same started and canOutput conditions.
        scheduleOutput();
    }

    public final synchronized void scheduleOutput() {
        if (started && outputListener != null && outputHandler != null) {
            if (canOutput()) {
                outputHandler.removeMessages(MESSAGE_HANDLE);
                outputHandler.sendEmptyMessage(MESSAGE_HANDLE);
            }
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public synchronized void stop() {
        started = false;
        if (outputHandler != null) {
            outputHandler.removeMessages(MESSAGE_HANDLE);
        }
        if (inputHandler != null) {
            inputHandler.removeMessages(MESSAGE_HANDLE);
        }
    }

    /**
     * The buffer type argument comes from MediaTrackHandler, which always passes 5.
     */
    public abstract void processOutput(int bufferTypeOutput, OnOutputBufferListener outputBufferListener) throws Exception;

    public abstract void processInput(OnInputBufferListener inputBufferListener) throws Exception;

    public abstract boolean canOutput();

    public abstract boolean canInput();

    /**
     * Handler bound to one side of the track; isOutput chooses whether a pass processes output or
     * input.
     */
    public class MediaTrackHandler extends Handler {

        public final boolean isOutput;

        public MediaTrackHandler(Looper looper, boolean output) {
            super(looper);
            this.isOutput = output;
        }

        @Override
        public final void handleMessage(Message msg) {
            // Locking on the outer track makes passes run one at a time with the synchronized
            // setters and stop, so a listener cannot be swapped mid-pass.
            synchronized (BaseMediaTrack.this) {
                if (started) {
                    try {
                        if (isOutput) {
                            if (canOutput()) {
                                processOutput(5, outputListener);
                            }
                        } else {
                            if (canInput()) {
                                processInput(inputListener);
                            }
                        }
                    } catch (Exception e) {
                        // Errors go to the listener of the side that failed. They do not stop the
                        // loop, so the next pass still runs after the delay.
                        if (isOutput) {
                            if (outputListener != null) {
                                outputListener.onError(e);
                            }
                        } else {
                            if (inputListener != null) {
                                inputListener.onError(e);
                            }
                        }
                    }
                    // Rescheduled after every pass, even when canInput or canOutput was false or
                    // an error occurred, so the track keeps polling until started is cleared.
                    sendEmptyMessageDelayed(MESSAGE_HANDLE, TICK_INTERVAL);
                }
            }
        }
    }
}
