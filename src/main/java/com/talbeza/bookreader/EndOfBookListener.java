package com.talbeza.bookreader;

import java.util.EventListener;

/**
 * Implemented by clients that want a callback when a book's end is reached.
 */
public interface EndOfBookListener extends EventListener {

    /**
     * Notifies the listener that the end of the book has been reached.
     */
    void onEndOfBook();

}
