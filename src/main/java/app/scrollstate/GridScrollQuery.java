/*
 * Reads one fact from a LazyGridState each time it is invoked, with the kind fixed at construction
 * choosing which one. The answer comes back boxed as Object, so callers cast it to the type their
 * kind produces. Kinds 0, 2 to 6, 9 and any kind above 9 give a Boolean. Kind 1 gives a Pair of
 * indices, and kinds 7 and 8 give a VisibleItemChange.
 */
package app.scrollstate;

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo;
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo;
import androidx.compose.foundation.lazy.grid.LazyGridState;

import java.util.List;

import jp.quatenex.linemanga.android.ui_core.compose.component.VisibleItemChange;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class GridScrollQuery implements Function0 {
    public final int kind;
    public final LazyGridState state;

    public GridScrollQuery(LazyGridState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                LazyGridState gridInfo = this.state;
                // True only at the very top: the first item index is 0 and there is no partial
                // scroll into it, so index 0 with offset 12 gives false.
                return gridInfo.getFirstVisibleItemIndex() == 0 && gridInfo.getFirstVisibleItemScrollOffset() == 0;
            }
            case 1: {
                LazyGridLayoutInfo gridInfo = this.state.getLayoutInfo();
                List visibleItems = gridInfo.getVisibleItemsInfo();

                LazyGridItemInfo firstVisible = (LazyGridItemInfo) CollectionsKt.firstOrNull(visibleItems);
                // With no visible items both ends fall back to 0, so the result is Pair(0, 0), the
                // same as when only item 0 is visible.
                Integer firstVisibleIndex = firstVisible != null ? firstVisible.getIndex() : 0;

                LazyGridItemInfo lastVisible = (LazyGridItemInfo)CollectionsKt.lastOrNull(gridInfo.getVisibleItemsInfo());
                Integer lastVisibleIndex = lastVisible != null ? lastVisible.getIndex() : 0;

                return new Pair<>(firstVisibleIndex, lastVisibleIndex);
            }
            case 2:
                return this.state.isScrollInProgress();
            case 3: {
                LazyGridState gridInfo = this.state;
                return gridInfo.getFirstVisibleItemIndex() == 0 && gridInfo.getFirstVisibleItemScrollOffset() == 0;
            }
            case 4:
                return this.state.isScrollInProgress();
            case 5:
                return this.state.isScrollInProgress();
            case 6:
                return this.state.isScrollInProgress();
            case 7: {
                LazyGridState gridInfo = this.state;
                VisibleItemChange result;

                // An empty layout gives -1 for both indices rather than 0, while the scrolling
                // flag is still read.
                if (gridInfo.getLayoutInfo().getVisibleItemsInfo().isEmpty()) {
                    result = new VisibleItemChange(-1, -1, gridInfo.isScrollInProgress());
                } else {
                    // The first index comes from the state rather than from the layout's first
                    // visible item, and the last index is the final entry in the visible list;
                    // items 4 to 11 visible gives VisibleItemChange(4, 11, scrolling).
                    int firstVisible = gridInfo.getFirstVisibleItemIndex();

                    LazyGridItemInfo lastVisible = (LazyGridItemInfo) CollectionsKt.lastOrNull(gridInfo.getLayoutInfo().getVisibleItemsInfo());
                    int lastVisibleIndex = lastVisible != null ? lastVisible.getIndex() : -1;

                    result = new VisibleItemChange(firstVisible, lastVisibleIndex, gridInfo.isScrollInProgress());
                }

                return result;
            }
            case 8: {
                LazyGridState gridInfo = this.state;
                VisibleItemChange result;

                if (gridInfo.getLayoutInfo().getVisibleItemsInfo().isEmpty()) {
                    result = new VisibleItemChange(-1, -1, gridInfo.isScrollInProgress());
                } else {
                    int firstVisible = gridInfo.getFirstVisibleItemIndex();

                    LazyGridItemInfo lastVisible = (LazyGridItemInfo) CollectionsKt.lastOrNull(gridInfo.getLayoutInfo().getVisibleItemsInfo());
                    int lastVisibleIndex = lastVisible != null ? lastVisible.getIndex() : -1;

                    result = new VisibleItemChange(firstVisible, lastVisibleIndex, gridInfo.isScrollInProgress());
                }

                return result;
            }
            case 9:
                // Ignores the item index, so this is true whenever the first visible item is
                // aligned flush, whether at index 0 or any later index.
                return this.state.getFirstVisibleItemScrollOffset() == 0;
            default:
                return this.state.isScrollInProgress();
        }
    }
}
