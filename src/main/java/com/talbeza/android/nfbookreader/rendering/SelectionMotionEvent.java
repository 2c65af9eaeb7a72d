package com.talbeza.android.nfbookreader.rendering;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * A touch event that moves a text selection, with which selection handle it hit.
 */
public class SelectionMotionEvent extends RelocatedMotionEvent {
    public final boolean startHandleHit;
    public final boolean endHandleHit;

    public SelectionMotionEvent(MotionEvent motionEvent, PointF point, boolean startHandleHit, boolean endHandleHit) {
        super(motionEvent, point);
        this.startHandleHit = startHandleHit;
        this.endHandleHit = endHandleHit;
    }
}
