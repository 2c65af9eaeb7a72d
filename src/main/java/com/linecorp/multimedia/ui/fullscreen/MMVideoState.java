/*
 * Serializable playback snapshot pairing a state with a seek position; the control view sets
 * FORCE_PAUSE when the user pauses and DEFAULT when the user plays.
 */
package com.linecorp.multimedia.ui.fullscreen;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class MMVideoState implements Serializable {

    @NonNull public State state = State.DEFAULT;
    public int seekPosition;

    @Override
    public final String toString() {
        return new StringBuilder("[MMVideoState] ")
                .append("state:").append(state)
                .append(", seekPosition:").append(seekPosition)
                .toString();
    }

    public enum State {
        DEFAULT, COMPLETE, ERROR, FORCE_PAUSE
    }
}
