/*
 * Chooses which reading overlay to show from the current scroll state of a lazy list, read fresh
 * on each invoke. A list resting at its very top with the flag set gives the scroll guide.
 * Otherwise, if the final item is visible and its far edge, less the bottom padding, falls inside
 * the viewport, the result is the end guide. Every other case, including an empty visible list,
 * gives the continue reading guide.
 */
package app.dallara;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import jp.quatenex.linemanga.android.feature_viewer.OverlayState;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ReadingOverlayState implements Function0 {
    public final LazyListState listState;
    public final float bottomPadding;
    /**
     * Its value must be a Boolean, since invoke unboxes it directly.
     */
    public final MutableState scrollFlag;

    public ReadingOverlayState(LazyListState listState, float bottomPadding, MutableState scrollFlag) {
        this.listState = listState;
        this.bottomPadding = bottomPadding;
        this.scrollFlag = scrollFlag;
    }

    @Override
    public final Object invoke() {
        LazyListState lazyListState = this.listState;
        OverlayState overlayState = OverlayState.SHOW_CONTINUE_READING_GUIDE;
        // The scroll guide is shown only while the list rests at its very top and the flag is set
        if ((lazyListState.getFirstVisibleItemIndex() == 0 && lazyListState.getFirstVisibleItemScrollOffset() != 0) || lazyListState.getFirstVisibleItemIndex() != 0 || !((Boolean) this.scrollFlag.getValue()).booleanValue()) {
            // lastOrNull gives null when nothing is visible, which leads to the default guide.
            LazyListItemInfo lazyListItemInfo = (LazyListItemInfo) CollectionsKt.lastOrNull(lazyListState.getLayoutInfo().getVisibleItemsInfo());
            // With zero items the total minus one is -1, which no item index matches.
            if (lazyListItemInfo != null && lazyListItemInfo.getIndex() == lazyListState.getLayoutInfo().getTotalItemsCount() - 1) {
                // Example: an item of size 300 at offset 500 ends at 800; minus padding 40 gives
                // 760; with viewport offsets 0 and 900, 760 minus 900 is negative, so the end
                // guide shows.
                return (((float) (lazyListItemInfo.getSize() + lazyListItemInfo.getOffset())) - this.bottomPadding) - (lazyListState.getLayoutInfo().getViewportStartOffset() + lazyListState.getLayoutInfo().getViewportEndOffset()) < 0.0f ? OverlayState.SHOW_END_GUIDE_WITH_SCROLL : overlayState;
            }
            return overlayState;
        }
        return OverlayState.SHOW_SCROLL_GUIDE;
    }
}
