package com.talbeza.bookreader;

import java.util.EventListener;

/**
 * Interface for a listener of draw events.
 */
public interface DrawListener extends EventListener {

    /**
     * Notifies the listener that a draw operation has started.
     */
    void onDrawStarted();

    /**
     * Notifies the listener that the draw operation in {@link #onDrawStarted()}
     * has been finished.
     */
    void onDrawFinished();
}
