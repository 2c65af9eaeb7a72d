package com.talbeza.android.nfbookreader.rendering;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * A touch event together with its point in sheet coordinates.
 */
public class RelocatedMotionEvent {
    public final MotionEvent motionEvent;
    public final PointF point;

    public RelocatedMotionEvent(MotionEvent motionEvent, PointF point) {
        this.motionEvent = motionEvent;
        this.point = point;
    }
}
