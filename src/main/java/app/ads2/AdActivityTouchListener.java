/*
 * Adapts a View touch callback into a call to one of four static InMobiAdActivity methods. The
 * method is picked by an index fixed at construction. Each call gets the stored activity plus the
 * touched view and event, and its boolean result is returned unchanged as the handled flag.
 */
package app.ads2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

/**
 * Touch listener that forwards to one of the activity's touch handlers,
 * chosen by the handler index.
 */
public final class AdActivityTouchListener implements View.OnTouchListener {

    public final int handlerIndex;
    public final InMobiAdActivity activity;

    public AdActivityTouchListener(InMobiAdActivity activity, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Indices 0, 1 and 2 map to a, b and c; every other value, negatives included, falls
        // through to d.
        switch (handlerIndex) {
            case 0:
                return InMobiAdActivity.a(activity, view, motionEvent);
            case 1:
                return InMobiAdActivity.b(activity, view, motionEvent);
            case 2:
                return InMobiAdActivity.c(activity, view, motionEvent);
            default:
                return InMobiAdActivity.d(activity, view, motionEvent);
        }
    }
}
