/*
 * Reads a shared MutableIntState each time it runs and passes the current value to the banner
 * callback, while both call arguments are unboxed and ignored. Kind 0 skips the callback while the
 * state holds -1, and any other kind forwards the value, -1 included.
 */
package analytics.logging;

import androidx.compose.runtime.MutableIntState;

import app.layout.modifier.BannerItemClickAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntStateLambda implements Function2 {
    public final BannerItemClickAction callback;
    public final int kind;
    public final MutableIntState state;

    public IntStateLambda(BannerItemClickAction callback, MutableIntState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        ((Number) p1).intValue();
        ((Number) p2).intValue();
        // With state 4, every kind calls the callback with 4. With state -1, kind 0 makes no call
        // and other kinds call it with -1.
        switch (kind) {
            case 0:
                // -1 means no index is selected
                if (this.state.getIntValue() != -1) {
                    this.callback.invoke(Integer.valueOf(this.state.getIntValue()));
                    break;
                }
                break;
            default:
                this.callback.invoke(Integer.valueOf(this.state.getIntValue()));
                break;
        }
        return Unit.INSTANCE;
    }
}
