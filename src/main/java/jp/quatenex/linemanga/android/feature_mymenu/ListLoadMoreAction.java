/*
 * Callback that starts an animated scroll of listState back to item 0 at offset 0 and returns Unit
 * at once, without waiting for the scroll. The scroll runs as a coroutine in the given scope, so
 * cancelling that scope also stops the scroll. Whatever actionIndex is passed, invoke takes a
 * branch that launches this same scroll.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * A scroll-to-top callback shared by several list screens: each launches an animated scroll of
 * listState to the first item. Indexes 0 to 4 each pick one screen. Any
 * other value, negative ones included, falls to the sticker list screen.
 */
public final class ListLoadMoreAction implements Function0 {
    /**
     * Read only by the switch in invoke; every case, default included, launches the same scroll,
     * so no int value changes the result.
     */
    public final int actionIndex;
    public final CoroutineScope scope;
    public final LazyListState listState;

    /**
     * The parameters come in a different order from the fields: scope, state, then index.
     */
    public ListLoadMoreAction(CoroutineScope scope, LazyListState lazyListState, int index) {
        this.actionIndex = index;
        this.scope = scope;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        // Each index launches the list-state coroutine of a different screen.
        switch (this.actionIndex) {
            case 0: {
                // EmptyCoroutineContext adds nothing, so the coroutine runs with the scope's own
                // dispatcher and job; CoroutineStart.DEFAULT schedules it at once.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.listState.animateScrollToItem(0, 0, continuation));
                // Unit is returned as soon as the coroutine is launched, before the scroll
                // finishes.
                return Unit.INSTANCE;
            }
            case 1: {
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.listState.animateScrollToItem(0, 0, continuation));
                return Unit.INSTANCE;
            }
            case 2: {
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.listState.animateScrollToItem(0, 0, continuation));
                return Unit.INSTANCE;
            }
            case 3: {
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.listState.animateScrollToItem(0, 0, continuation));
                return Unit.INSTANCE;
            }
            case 4: {
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.listState.animateScrollToItem(0, 0, continuation));
                return Unit.INSTANCE;
            }
            default: {
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.listState.animateScrollToItem(0, 0, continuation));
                return Unit.INSTANCE;
            }
        }
    }
}
