/*
 * Interface that touch-gesture detectors implement, so callers can feed events and check scaling
 * regardless of platform level.
 */
package jp.quatenex.linemanga.android.ui.crop.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
