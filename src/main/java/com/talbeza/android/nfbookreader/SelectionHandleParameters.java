package com.talbeza.android.nfbookreader;

import android.graphics.RectF;

/**
 * Where a selection handle goes: the rectangle of the selection end and the text direction.
 */
public class SelectionHandleParameters {
    public enum TextDirection {
        LEFT_TO_RIGHT,
        TOP_TO_BOTTOM
    }

    public final TextDirection textDirection;
    public RectF rect;

    public SelectionHandleParameters(TextDirection textDirection, RectF rect) {
        this.textDirection = textDirection;
        this.rect = rect;
    }
}
