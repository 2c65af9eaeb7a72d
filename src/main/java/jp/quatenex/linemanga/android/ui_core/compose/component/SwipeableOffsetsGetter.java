/*
 * Returns one of two collections depending on variant: for 0 the items of a
 * ScrollableExpandedListData, otherwise the current anchors map of a SwipeableState; state must be
 * of the matching type or the cast fails.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class SwipeableOffsetsGetter implements Function0 {
    public final Object state;
    public final int variant;

    public SwipeableOffsetsGetter(Object state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ((ScrollableExpandedListData) this.state).items;
            default:
                return (Map) ((SwipeableState) this.state).anchorsState.getValue();
        }
    }
}
