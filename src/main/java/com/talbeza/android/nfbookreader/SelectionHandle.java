package com.talbeza.android.nfbookreader;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * A handle drawn at one end of a text selection.
 */
public interface SelectionHandle {
    void drawHandle(Canvas canvas, SelectionHandleParameters param);

    boolean containsPoint(PointF position, SelectionHandleParameters param);
}
