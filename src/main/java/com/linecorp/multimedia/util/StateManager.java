/*
 * Implements a state machine over integer states. Each State lists the states it may be entered
 * from, whether entering it empties the pending queue, and which pending requests it cancels.
 * changeState records the state, notifies the listener, prunes the queue, then enters the first
 * queued state now allowed. It recurses, so one change can cascade through several queued states.
 * The caller must create pendingStates and stateTable before use.
 */
package com.linecorp.multimedia.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class StateManager {
    public static class State {
        public boolean clearsQueue;
        public int[] allowedFrom;
        public int[] cancels;
    }

    public interface OnChangeStateListener {
        void onChangeState(int previousState, int newState);
    }

    public LinkedList pendingStates;
    public HashMap<Integer, State> stateTable;

    public int currentState;
    public OnChangeStateListener listener;

    /**
     * A state with no table entry or no allowedFrom list can be entered from anywhere. Otherwise
     * currentState must be listed, so an empty list blocks entry from every state.
     */
    public final boolean canEnter(int state) {
        State s = stateTable.get(state);
        int[] sources = s != null ? s.allowedFrom : null;
        if (sources != null) {
            int[] allowed = sources;
            int count = allowed.length;
            for (int index = 0; index < count; index++) {
                int it = allowed[index];
                if (currentState == it) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final void setAllowedStates(int state, int[] sources) {
        // The entry is created on first use, so the other fields already set on that State are
        // kept.
        State s = stateTable.get(state);
        if (s == null) {
            s = new State();
            stateTable.put(state, s);
        }
        s.allowedFrom = sources;
    }

    public final void changeState(int newState) {
        int prevState = currentState;
        currentState = newState;

        // The listener runs before the queue is pruned, so its work precedes any queued state
        // entered below.
        if (listener != null) {
            listener.onChangeState(prevState, newState);
        }

        boolean clearsQueue = false;
        int[] arr = null;
        State s = stateTable.get(currentState);
        if (s != null) {
            clearsQueue = s.clearsQueue;
        }

        // A clearing state removes every pending request; otherwise only requests whose state
        // appears in cancels are removed.
        if (clearsQueue) {
            Iterator pendingStateIterator = pendingStates.iterator();
            while (pendingStateIterator.hasNext()) {
                pendingStateIterator.next();
                pendingStateIterator.remove();
            }
        } else {
            s = stateTable.get(currentState);
            arr = s != null ? s.cancels : null;
            if (arr != null) {
                Iterator pendingStateIterator = pendingStates.iterator();
                while (pendingStateIterator.hasNext()) {
                    Integer tos = (Integer)pendingStateIterator.next();
                    int[] cancelled = arr;
                    int count = cancelled.length;
                    for (int index = 0; index < count; index++) {
                        int ints = cancelled[index];
                        if (tos.intValue() == ints) {
                            pendingStateIterator.remove();
                            break;
                        }
                    }
                }
            }
        }
        // Only the first enterable request is taken, and the recursive call rescans from the new
        // state. Example: queue [5, 3] in state 2, with 3 allowed from 2 but 5 not: 5 is skipped,
        // 3 is entered, and the nested call retries 5 from 3.
        Iterator iter = pendingStates.iterator();
        while (iter.hasNext()) {
            int ps = (Integer)iter.next();
            if (canEnter(ps)) {
                iter.remove();
                changeState(ps);
                break;
            }
        }
    }
}
