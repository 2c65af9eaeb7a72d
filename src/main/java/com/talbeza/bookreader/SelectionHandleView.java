/*
 * Overlay that draws the two ends of a text selection by handing each handle drawer its own
 * parameters. The four fields are plain public state: assigning them does not redraw the view,
 * which changes on screen only after it is invalidated.
 */
package com.talbeza.bookreader;

import android.content.Context;
import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * Overlay that draws the start and end handles of the current text selection.
 */
public class SelectionHandleView extends View {
    @Nullable
    public SelectionHandle startHandle;
    @Nullable
    public SelectionHandleParameters startParameters;
    @Nullable
    public SelectionHandle endHandle;
    @Nullable
    public SelectionHandleParameters endParameters;

    public SelectionHandleView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Each end is checked on its own, so one handle can be drawn without the other, and a null
        // drawer or null parameters skips that end.
        if (startHandle != null && startParameters != null) {
            startHandle.drawHandle(canvas, startParameters);
        }
        // The end handle is drawn after the start handle, so it paints over the start handle where
        // the two overlap.
        if (endHandle != null && endParameters != null) {
            endHandle.drawHandle(canvas, endParameters);
        }
    }
}
