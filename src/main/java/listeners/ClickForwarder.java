/*
 * Routes a view click to one of two targets, each with its own cast. Variant 0 calls a on the
 * stored view cast to c, and any other value calls LoginButton's static a with the stored button
 * and the clicked view.
 */
package listeners;

import android.view.View;

import com.elvovia.ad.internal.view.c;
import com.linecorp.linesdk.widget.LoginButton;

public final class ClickForwarder implements View.OnClickListener {
    public final int variant;
    /**
     * Must be of the type its variant casts to, or onClick throws ClassCastException.
     */
    public final View target;

    public ClickForwarder(View target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ((c) this.target).a(view);
                return;
            default:
                LoginButton.a((LoginButton) this.target, view);
                return;
        }
    }
}
