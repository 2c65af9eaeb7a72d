/*
 * Callback adapter for a lazy grid that takes an index and a position, subtracts the number of
 * currently visible grid items whose key is not a String from the position, and forwards the index
 * unchanged with the adjusted position to the wrapped two-argument callback. The visible item list
 * is read from the grid state's layout info at call time, so the result reflects the most recently
 * measured layout. Any classId value runs the same steps.
 */
package app.search.compose;

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo;
import androidx.compose.foundation.lazy.grid.LazyGridState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LazyGridScrollLambda implements Function2 {
    public final int classId;
    public final LazyGridState gridState;
    public final Function2 callback;

    public LazyGridScrollLambda(LazyGridState gridState, Function2 callback, int classId) {
        this.classId = classId;
        this.gridState = gridState;
        this.callback = callback;
    }

    /**
     * Example: position 10 with six visible items, two of them String-keyed, counts four items and
     * forwards 10 - 4 = 6. With no visible items the position passes through unchanged, and the
     * result goes negative when more items are counted than the position holds. Unboxing the index
     * throws on null before the callback runs.
     */
    @Override
    public final Object invoke(Object index, Object position) {
        switch (this.classId) {
            case 0:
                Integer first = (Integer) index;
                first.intValue();
                int positionValue = ((Integer) position).intValue();
                Iterable<LazyGridItemInfo> visibleItemsInfo = this.gridState.getLayoutInfo().getVisibleItemsInfo();
                // Items with a String key are not counted
                ArrayList nonStringKeyItems = new ArrayList();
                for (Object item : visibleItemsInfo) {
                    if (!(((LazyGridItemInfo) item).getKey() instanceof String)) {
                        nonStringKeyItems.add(item);
                    }
                }
                Integer adjusted = Integer.valueOf(positionValue - nonStringKeyItems.size());
                this.callback.invoke(first, adjusted);
                return Unit.INSTANCE;
            default:
                Integer first2 = (Integer) index;
                first2.intValue();
                int positionValue2 = ((Integer) position).intValue();
                Iterable<LazyGridItemInfo> visibleItemsInfo2 = this.gridState.getLayoutInfo().getVisibleItemsInfo();
                ArrayList nonStringKeyItems2 = new ArrayList();
                for (Object item : visibleItemsInfo2) {
                    if (!(((LazyGridItemInfo) item).getKey() instanceof String)) {
                        nonStringKeyItems2.add(item);
                    }
                }
                Integer adjusted2 = Integer.valueOf(positionValue2 - nonStringKeyItems2.size());
                this.callback.invoke(first2, adjusted2);
                return Unit.INSTANCE;
        }
    }
}
