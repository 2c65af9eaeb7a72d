/*
 * Holds MotionEvent objects and recycles each one before emptying the list, both on demand and at
 * finalization.
 */
package com.linecorp.multimedia.util;

import android.view.MotionEvent;

import java.util.ArrayList;

public class ReasonableVelocityTracker {
    public ArrayList events;

    public final void clearEvents() {
        int i;
        int count = events.size();
        for (i = 0; i < count; i++) {
            MotionEvent event = (MotionEvent)events.get(i);
            event.recycle();
        }
        events.clear();
    }

    @Override
    public final void finalize() throws Throwable {
        clearEvents();
        super.finalize();
    }
}
