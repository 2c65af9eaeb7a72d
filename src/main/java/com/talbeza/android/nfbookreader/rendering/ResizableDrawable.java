package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Something drawn stretched into a given rectangle, with a natural width and height.
 */
public interface ResizableDrawable {
    int width();

    int height();

    void draw(Canvas canvas, RectF paintRect);
}
