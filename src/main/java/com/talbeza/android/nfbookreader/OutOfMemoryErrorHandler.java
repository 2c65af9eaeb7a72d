package com.talbeza.android.nfbookreader;

/**
 * Told when drawing runs out of memory.
 */
public interface OutOfMemoryErrorHandler {
    void onOutOfMemoryError();
}
