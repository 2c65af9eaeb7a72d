/*
 * Reads one value from the grid state inside a DraggableLazyGridState at the moment it is invoked,
 * so each call reflects the current scroll. Variants 0, 1 and 4 return the layout info, 2 the
 * boxed first visible index, 3 the boxed scroll offset of that item, and any other value whether a
 * scroll is in progress. Callers must cast the result to match their variant.
 */
package app.draggable;

import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState;

import kotlin.jvm.functions.Function0;

public final class DraggableGridStateAccessor implements Function0 {
    public final int variant;
    public final DraggableLazyGridState state;

    public DraggableGridStateAccessor(DraggableLazyGridState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.state.getGridState().getLayoutInfo();
            case 1:
                return this.state.getGridState().getLayoutInfo();
            case 2:
                return Integer.valueOf(this.state.getGridState().getFirstVisibleItemIndex());
            case 3:
                return Integer.valueOf(this.state.getGridState().getFirstVisibleItemScrollOffset());
            case 4:
                return this.state.getGridState().getLayoutInfo();
            default:
                return Boolean.valueOf(this.state.getGridState().isScrollInProgress());
        }
    }
}
