package com.talbeza.android.nfbookreader.rendering;

import java.util.EventListener;

/**
 * Told when the reader adds or removes a highlight.
 */
public interface HighlightChangeListener extends EventListener {
    void onHighlightAdded(String id);

    void onHighlightRemoved(String id);
}
