package com.talbeza.android.nfbookreader.rendering;

import java.util.EventListener;

/**
 * Told when the reader taps a highlight.
 */
public interface HighlightGestureListener extends EventListener {
    void onHighlightTapped(String id);
}
