/*
 * Touch listener that forwards each view and MotionEvent, with a stored w3_2 owner, to one of four
 * static w3_2 methods.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.w3_2;

public final class TouchListener implements View.OnTouchListener {

    public final int branch;
    public final w3_2 owner;

    public TouchListener(w3_2 owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The callee's boolean goes back to Android, where true marks the touch as consumed; 0
        // picks c, 1 a, 2 b, and any other value d.
        switch (this.branch) {
            case 0:
                return w3_2.c(this.owner, view, motionEvent);
            case 1:
                return w3_2.a(this.owner, view, motionEvent);
            case 2:
                return w3_2.b(this.owner, view, motionEvent);
            default:
                return w3_2.d(this.owner, view, motionEvent);
        }
    }
}
