/*
 * Adapts a SwitchFunction0 to a one-argument Kotlin Function1 that takes a Boolean and returns
 * Unit.
 */
package jp.quatenex.linemanga.android.ui.comment;

import app.callbacks4.SwitchFunction0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnitInvokeFunction implements Function1 {
    public final int mode;
    public final SwitchFunction0 action;

    public UnitInvokeFunction(SwitchFunction0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every mode value, whether 0, 1 or any other, casts the argument to Boolean, calls the
        // action once and returns Unit.INSTANCE; a non-Boolean argument throws ClassCastException
        // before the action runs, while null passes the cast.
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                Boolean bool2 = (Boolean) obj;
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                Boolean bool3 = (Boolean) obj;
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
