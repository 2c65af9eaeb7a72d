/*
 * Tracks which pointer of a multi-touch event is active and reads its coordinates, falling back to
 * the event's primary pointer when the stored index cannot be read.
 */
package jp.quatenex.linemanga.android.ui.crop.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class EclairGestureDetector extends CupcakeGestureDetector {

    public int activePointerIndex = 0;
    /**
     * Starts as MotionEvent.INVALID_POINTER_ID, while the index above starts at 0, the first
     * pointer of an event.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public EclairGestureDetector(Context context) {
        super(context);
    }

    /**
     * Gets the x of the active pointer, falling back to MotionEvent.getX() when that fails
     */
    public final float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    /**
     * Same fallback as getActiveX, but for the y coordinate.
     */
    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }
}
