/*
 * Reads one value from a LazyListState per invocation, with the kind fixed at construction
 * choosing which one, and returns it boxed as Object. Kinds 0, 1, 2 and 8 yield an Integer and
 * most of the rest yield a Boolean. Kind 6 returns the state itself and kind 9 returns the first
 * visible item info or null. Kind 10 returns a Pair of first and last visible indices, and kind 12
 * returns a VisibleItemChange.
 */
package app.scrollstate;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;

import java.util.Iterator;

import jp.quatenex.linemanga.android.ui_core.compose.component.VisibleItemChange;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ListScrollQuery implements Function0 {
    public final int kind;
    public final LazyListState state;

    public ListScrollQuery(LazyListState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only case 0 reads or changes this value; -1 is what it returns when no item is visible.
        int closestIndex = -1;
        LazyListState listState = this.state;
        Object result;
        switch (this.kind) {
            case 0:
                // Index of the visible item whose offset is closest to zero
                int smallestOffset = Integer.MAX_VALUE;
                Iterator<LazyListItemInfo> iterator = listState.getLayoutInfo().getVisibleItemsInfo().iterator();

                while(iterator.hasNext()) {
                    LazyListItemInfo item = iterator.next();
                    int offset = Math.abs(item.getOffset());
                    // The walk stops at the first item whose distance from zero is not smaller
                    // than the best so far. It relies on distances falling and then rising along
                    // the visible list. Offsets -30, 10 and 250 pick the item at offset 10, and a
                    // tie keeps the earlier item.
                    if (offset >= smallestOffset) {
                        break;
                    }

                    closestIndex = item.getIndex();
                    smallestOffset = offset;
                }

                result = closestIndex;
                break;
            case 1:
                result = listState.getFirstVisibleItemIndex();
                break;
            case 2:
                result = listState.getFirstVisibleItemScrollOffset();
                break;
            case 3:
                result = listState.isScrollInProgress();
                break;
            case 4:
                // True once the first visible item is past index 0, whatever its offset.
                result = listState.getFirstVisibleItemIndex() > 0;
                break;
            case 5:
                result = listState.isScrollInProgress();
                break;
            case 6:
                result = listState;
                break;
            case 7:
                // True when the first visible item is partly scrolled off, whatever its index.
                result = listState.getFirstVisibleItemScrollOffset() > 0;
                break;
            case 8:
                result = listState.getFirstVisibleItemIndex();
                break;
            case 9:
                result = CollectionsKt.firstOrNull(listState.getLayoutInfo().getVisibleItemsInfo());
                break;
            case 10:
                result = listState.getFirstVisibleItemIndex();
                // The last index falls back to -1 when nothing is visible, while the first index
                // is taken from the state as it stands.
                LazyListItemInfo lastItem = (LazyListItemInfo)CollectionsKt.lastOrNull(listState.getLayoutInfo().getVisibleItemsInfo());
                int lastIndex;
                if (lastItem != null) {
                    lastIndex = lastItem.getIndex();
                } else {
                    lastIndex = -1;
                }

                result = new Pair(result, lastIndex);
                break;
            case 11:
                result = listState.getFirstVisibleItemIndex() > 0;
                break;
            case 12:
                if (listState.getLayoutInfo().getVisibleItemsInfo().isEmpty()) {
                    result = new VisibleItemChange(-1, -1, listState.isScrollInProgress());
                } else {
                    int firstVisibleIndex = listState.getFirstVisibleItemIndex();
                    LazyListItemInfo lastVisible = (LazyListItemInfo)CollectionsKt.lastOrNull(listState.getLayoutInfo().getVisibleItemsInfo());
                    int lastVisibleIndex = -1;
                    if (lastVisible != null) {
                        lastVisibleIndex = lastVisible.getIndex();
                    }

                    result = new VisibleItemChange(firstVisibleIndex, lastVisibleIndex, listState.isScrollInProgress());
                }
                break;
            case 13:
                result = listState.getFirstVisibleItemScrollOffset() > 0;
                break;
            case 14:
                result = listState.getFirstVisibleItemIndex() > 0;
                break;
            case 15:
                // XOR with true negates the flag, so this is true when the list cannot scroll any
                // further forward.
                result = true ^ listState.getCanScrollForward();
                break;
            case 16:
                result = listState.isScrollInProgress();
                break;
            case 17:
                result = listState.isScrollInProgress();
                break;
            default:
                result = listState.isScrollInProgress();
        }

        return result;
    }
}
