/*
 * Forwards the current value of a MutableIntState to the banner callback whenever it is called as
 * a two-argument function. Its own arguments must be Numbers but are otherwise unused. Kind 0
 * holds back the -1 value, and any other kind passes it along.
 */
package analytics.logging;

import androidx.compose.runtime.MutableIntState;

import app.layout.modifier.BannerItemClickAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntStateListener implements Function2 {
    public final BannerItemClickAction callback;
    public final int kind;
    public final MutableIntState state;

    public IntStateListener(BannerItemClickAction callback, MutableIntState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        ((Number) p1).intValue();
        ((Number) p2).intValue();
        // The state is read at call time, so later writes are seen: state 2 gives callback(2) for
        // every kind, and state -1 gives no call for kind 0 but callback(-1) for the rest.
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
