/*
 * Adapts an animated scroll to the top of a Compose LazyListState to Kotlin's Function0<Unit>
 * callback type.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * A no-argument callback. Each invoke launches, in scope, an animated scroll of listState to the
 * first item.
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
        // launch returns at once with a Job that is dropped, so invoke does not wait for the
        // animation; the arguments 0, 0 mean item index 0 at scroll offset 0.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> listState.animateScrollToItem(0, 0, continuation));

        return Unit.INSTANCE;
    }
}
