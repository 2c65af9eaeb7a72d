package com.talbeza.android.nfbookreader;

import android.graphics.RectF;

/**
 * The visible area and scale reported while the page is scrolled or zoomed.
 */
public final class ScaleProperties {
    public enum Operation {
        SCROLLING,
        ZOOMING
    }

    public final RectF visibleRect;
    public final float scale;
    public final Operation operation;

    public ScaleProperties(RectF visibleRect, float scale, Operation operation) {
        this.visibleRect = visibleRect;
        this.scale = scale;
        this.operation = operation;
    }
}
