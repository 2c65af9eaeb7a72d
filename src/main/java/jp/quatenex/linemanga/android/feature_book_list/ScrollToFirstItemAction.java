/*
 * Function0 callback that launches an animated scroll to item 0 at offset 0 in the stored
 * coroutine scope. screenKind chooses how the stored ScrollableState is cast: 0 treats it as a
 * LazyGridState, and any other value treats it as a LazyListState.
 */
package jp.quatenex.linemanga.android.feature_book_list;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollToFirstItemAction implements Function0 {
    // 0: author product grid, otherwise: magazine product list
    public final int screenKind;
    public final CoroutineScope scope;
    /**
     * Must match screenKind; a mismatched state type makes the cast inside the launched coroutine
     * throw ClassCastException.
     */
    public final ScrollableState state;

    public ScrollToFirstItemAction(CoroutineScope coroutineScope, ScrollableState scrollableState, int screenKind) {
        this.screenKind = screenKind;
        this.scope = coroutineScope;
        this.state = scrollableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every call returns Unit whichever branch runs, and the launched job is dropped.
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = this.scope;
        ScrollableState scrollableState = this.state;
        // Each cast sits inside its lambda, so a wrong type fails only when the coroutine runs,
        // not when invoke is called.
        switch (this.screenKind) {
            case 0:
                // An empty extra context and default start mean the scroll runs under the scope's
                // own context and is scheduled immediately.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ((LazyGridState) scrollableState).animateScrollToItem(0, 0, continuation));
                return unit;
            default:
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ((LazyListState) scrollableState).animateScrollToItem(0, 0, continuation));
                return unit;
        }
    }
}
