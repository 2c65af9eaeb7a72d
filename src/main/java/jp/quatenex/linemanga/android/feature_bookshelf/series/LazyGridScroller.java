/*
 * Kotlin no-argument callback that scrolls a Compose lazy grid back to its first item with
 * animation. Each invoke launches a new coroutine in the given scope and returns Unit straight
 * away, without waiting for the scroll to finish.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class LazyGridScroller implements Function0 {
    public final CoroutineScope scope;
    public final LazyGridState state;

    public LazyGridScroller(CoroutineScope coroutineScope, LazyGridState lazyGridState) {
        this.scope = coroutineScope;
        this.state = lazyGridState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 with offset 0 places the first item flush at the start. Cancelling the scope
        // cancels the scroll.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.state.animateScrollToItem(0, 0, continuation));
        return Unit.INSTANCE;
    }
}
