/*
 * Chooses among fixed touch responses by kind; the boolean returned decides whether the view
 * consumes the event.
 */
package app.callbacks3;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.t1;
import com.inmobi.media.M6;
import com.inmobi.media.za;

// Touch listener whose behaviour is selected by kind.
public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;

    public ViewTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                // Kind 0 turns each delivered event into a click and consumes it.
                if (view != null)
                    view.performClick();
                return true;
            case 1:
                // Kind 1 lets every event pass through.
                return false;
            case 2:
                // Kinds 2, 3, 5 and all others defer the decision to a static helper and return
                // its answer.
                return com.applovin.impl.adview.b.c(view, motionEvent);
            case 3:
                return t1.E(view, motionEvent);
            case 4:
                {
                    // Kind 4 consumes every event without acting on it.
                    return true;
                }
            case 5:
                return M6.a(view, motionEvent);
            default:
                return za.a(view, motionEvent);
        }
    }
}
