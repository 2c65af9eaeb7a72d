package com.talbeza.android.nfbookreader.rendering;

import java.util.EventListener;

/**
 * Told when the rendered content changes.
 */
public interface ContentChangedListener extends EventListener {
    void onContentChanged();
}
