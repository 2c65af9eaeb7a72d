/*
 * Function0 callback that scrolls an indies list back to its first item, launching the animation
 * in the coroutine scope given at construction. The listType code decides how the shared
 * ScrollableState is cast. Codes 0 and 1 treat it as a LazyListState; any other value treats it as
 * a LazyGridState.
 */
package jp.quatenex.linemanga.android.feature_original.indies;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class IndiesListScrollToTopAction implements Function0 {
    /**
     * Must match the concrete state type. A grid state paired with 0 or 1, or a list state paired
     * with any other code, fails the cast with a ClassCastException inside the launched coroutine.
     */
    public final int listType;
    public final CoroutineScope scope;
    public final ScrollableState scrollState;

    public IndiesListScrollToTopAction(CoroutineScope coroutineScope, ScrollableState scrollableState, int listType) {
        this.listType = listType;
        this.scope = coroutineScope;
        this.scrollState = scrollableState;
    }

    @Override
    public final Object invoke() {
        // The list type selects which screen's coroutine gets launched.
        switch (this.listType) {
            case 0:
                // animateScrollToItem(0, 0) targets index 0 with a zero offset, so the first item
                // ends at the very start of the viewport.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ((LazyListState) this.scrollState).animateScrollToItem(0, 0, continuation));
                return Unit.INSTANCE;
            case 1:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ((LazyListState) this.scrollState).animateScrollToItem(0, 0, continuation));
                return Unit.INSTANCE;
            default:
                // Any code other than 0 and 1 lands here, so a new list type that uses a lazy list
                // needs its own case above.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ((LazyGridState) this.scrollState).animateScrollToItem(0, 0, continuation));
                return Unit.INSTANCE;
        }
    }
}
