/*
 * Adapts a no-argument function to a click listener that invokes it once per click and ignores the
 * clicked view.
 */
package app.lambda.dispatch;

import android.view.View;


import kotlin.jvm.functions.Function0;

public final class ClickInvokeListener implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public ClickInvokeListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        Function0 function0 = this.action;
        // All three branches make the same call, so the value of kind does not change what a click
        // does.
        switch (this.kind) {
            case 0:
                function0.invoke();
                return;
            case 1: {
                function0.invoke();
                return;
            }
            default: {
                function0.invoke();
                return;
            }
        }
    }
}
