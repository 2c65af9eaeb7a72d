package com.talbeza.bookreader;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface for a class that provides views for highlighting {@link LinkHighlightArea}s.
 */
public interface LinkAreaHighlightViewProvider {
    @Nullable
    View createView(@NonNull LinkHighlightArea area);

    void recycleViews(@NonNull View[] views);

    void releaseViews(@NonNull View[] views);
}
