/*
 * Holds drag and fling state shared by the detector subclasses; the constructor reads the
 * device-scaled minimum fling velocity and touch slop from ViewConfiguration for the given
 * context.
 */
package jp.quatenex.linemanga.android.ui.crop.photoview.gestures;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class CupcakeGestureDetector {
    public final float minimumFlingVelocity;
    public OnGestureListener listener;
    public VelocityTracker velocityTracker;
    public float lastX;
    public float lastY;
    /**
     * Distance in pixels a touch can move before it counts as scrolling.
     */
    public final float touchSlop;
    public boolean isDragging;

    public CupcakeGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }
}
