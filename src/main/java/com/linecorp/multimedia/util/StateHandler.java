/*
 * Runs a StateManager on a dedicated looper thread. requestState posts a state number, and
 * handleMessage enters it at once or queues it when the current state does not allow it.
 * StateHandlingThread builds the handler on its own looper and opens the container's condition
 * variable, so the creating thread can block until the handler exists. The release code quits that
 * looper unless it is the main one.
 */
package com.linecorp.multimedia.util;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.LinkedList;

public class StateHandler extends Handler {
    public static final int DEFAULT_STATE = 0;

    private static final int REQUEST_STATE = -100;
    private static final int RELEASE_THREAD = -101;

    public final StateManager stateManager;
    public boolean released;

    public static class StateHandlerContainer {
        public StateHandler handler;
        public final ConditionVariable ready;

        public StateHandlerContainer(ConditionVariable ready) {
            this.ready = ready;
        }
    }

    public static class StateHandlingThread extends Thread {
        public StateHandlerContainer container;

        @Override
        public final void run() {
            Looper.prepare();
            // The constructor binds to Looper.myLooper(), so it must run after Looper.prepare() on
            // this thread; the container is cleared before loop() blocks.
            container.handler = new StateHandler();
            container.ready.open();
            container = null;
            Looper.loop();
        }
    }

    public StateHandler() {
        super(Looper.myLooper());
        StateManager stateManager = new StateManager();
        stateManager.pendingStates = new LinkedList<Integer>();
        stateManager.stateTable = new HashMap<Integer, StateManager.State>();
        stateManager.currentState = DEFAULT_STATE;
        this.stateManager = stateManager;
    }

    public final void requestState(int state) {
        // After release, requests are dropped silently, so nothing is posted behind the release
        // message.
        if (this.released) {
            return;
        }
        sendMessage(obtainMessage(REQUEST_STATE, state));
    }

    @Override
    public final void finalize() throws Throwable {
        if (!released) {
            released = true;
            sendEmptyMessage(RELEASE_THREAD);
        }
        super.finalize();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case REQUEST_STATE:
            // Both the entry check and the whole changeState cascade run under the manager's lock.
            synchronized (stateManager) {
                int state = (Integer)msg.obj;
                if (!stateManager.canEnter(state)) {
                    stateManager.pendingStates.add(state);
                } else {
                    stateManager.changeState(state);
                }
            }
            break;
        case RELEASE_THREAD:
            // The main looper is never quit; only a worker looper is stopped.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Looper.myLooper().quit();
            }
            break;
        }
    }
}
