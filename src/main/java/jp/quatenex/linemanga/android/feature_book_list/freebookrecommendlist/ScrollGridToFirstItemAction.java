package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Each invoke launches an animated scroll of the grid to the first item. The job is dropped and
 * Unit is returned.
 */
public final class ScrollGridToFirstItemAction implements Function0 {
    public final CoroutineScope scope;
    public final LazyGridState gridState;

    public ScrollGridToFirstItemAction(CoroutineScope coroutineScope, LazyGridState lazyGridState) {
        this.scope = coroutineScope;
        this.gridState = lazyGridState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.gridState.animateScrollToItem(0, 0, continuation));
        return unit;
    }
}
