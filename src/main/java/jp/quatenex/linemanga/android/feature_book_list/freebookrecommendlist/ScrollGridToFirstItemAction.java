package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Each invoke passes a new block over the same grid state to BuildersKt.c. Its result is dropped
 * and Unit is returned.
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
        BuildersKt.launch$default(this.scope, null, null, new FreeBookRecommendListScreenKt$FreeBookRecommendListMainScreen$1$1$1$1(this.gridState, null), 3, null);
        return unit;
    }
}
