/*
 * Passes a view click to one of three methods on the held h_2 object, choosing the method by the
 * kind fixed at construction.
 */
package app.ad.click;

import android.view.View;

import com.elvovia.ad.internal.layouter.h_2;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final h_2 listener;

    public ActionClickListener(h_2 layouter, int i) {
        this.kind = i;
        this.listener = layouter;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls a and kind 1 calls b; every other value, negative ones included, falls
        // through to c with the same clicked view.
        switch (this.kind) {
            case 0:
                this.listener.a(view);
                return;
            case 1:
                this.listener.b(view);
                return;
            default:
                this.listener.c(view);
                return;
        }
    }
}
