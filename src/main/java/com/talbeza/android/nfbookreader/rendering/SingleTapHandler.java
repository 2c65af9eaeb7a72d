/*
 * Detects a single tap from relocated touch events and reports it only after the double-tap
 * timeout passes with no second press and no movement beyond the touch slop. The fields keep state
 * between calls: the press position, whether the gesture still counts as a tap, and the number of
 * presses seen since the delayed check last reset it.
 */
package com.talbeza.android.nfbookreader.rendering;

import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.talbeza.android.nfbookreader.BookContentMotionEvent;

/**
 * Handles single tap and keeps hold of required states.
 */
public class SingleTapHandler {
    private float downX = 0, downY = 0;
    private boolean tapPending = false;
    private int tapCount = 0;

    @SuppressWarnings("deprecation")
    public final void handleTouch(RelocatedMotionEvent ev, final UserEventListener eventListener) {

        final int touchSlop = ViewConfiguration.getTouchSlop();
        final MotionEvent e = ev.motionEvent;
        final PointF point = ev.point;
        final int timeout = ViewConfiguration.getDoubleTapTimeout();

        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = point.x;
                downY = point.y;
                tapPending = true;
                tapCount++;
                break;
            case MotionEvent.ACTION_UP:
                if (tapCount == 1) {
                    // The event is copied because the delayed check runs after this call returns.
                    final MotionEvent copy = MotionEvent.obtain(e);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // For example, a second press before the timeout raises the count to
                            // 2, so the copy is recycled and nothing is reported.
                            if (tapCount == 1 && tapPending) {
                                copy.setLocation(point.x, point.y);
                                eventListener.onUserEvent(new BookContentMotionEvent(BookContentMotionEvent.EventType.NORMAL, null, copy));
                            } else {
                                copy.recycle();
                            }
                            // Reset the remaining count.
                            tapCount = 0;
                        }
                    }, timeout);
                }
                break;
            // Moving beyond the slop on either axis alone cancels the tap, but the count is kept,
            // so the delayed check still resets it.
            case MotionEvent.ACTION_MOVE:
                // Pretend the tap wasn't a tap if we've moved far enough.
                if (tapPending && (Math.abs(downX - point.x) > touchSlop || Math.abs(downY - point.y) > touchSlop))
                    tapPending = false;
                break;
        }
    }
}
