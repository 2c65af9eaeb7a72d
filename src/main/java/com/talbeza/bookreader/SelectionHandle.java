package com.talbeza.bookreader;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

/**
 * Draws one end of a text selection.
 */
public interface SelectionHandle {
    void drawHandle(@NonNull Canvas canvas, @NonNull SelectionHandleParameters parameters);
}
