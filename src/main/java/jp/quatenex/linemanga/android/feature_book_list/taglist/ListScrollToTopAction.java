package jp.quatenex.linemanga.android.feature_book_list.taglist;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * A no-argument callback. Each invoke passes scope, two nulls, a new coroutine body for listState
 * and 3 to BuildersKt.c.
 */
public final class ListScrollToTopAction implements Function0<Unit> {
    public final CoroutineScope scope;
    public final LazyListState listState;

    public ListScrollToTopAction(CoroutineScope scope, LazyListState listState) {
        this.scope = scope;
        this.listState = listState;
    }

    @Override
    public Unit invoke() {
        BuildersKt.launch$default(
                scope,
                null,
                null,
                new TagListScreenKt$TagListMainScreen$1$1$1$1(listState, null),
                3, null
        );

        // Function0<Unit> requires a value, so Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }
}
