/*
 * Callback that, when invoked, starts a coroutine in the given CoroutineScope to animate the given
 * LazyListState back to its first item (index 0, offset 0). invoke only launches and returns Unit;
 * the scroll finishes later and stops if the scope is cancelled.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class GarriFenHeaderAction implements Function0 {

    public final CoroutineScope scope;
    public final LazyListState listState;

    public GarriFenHeaderAction(CoroutineScope coroutineScope, LazyListState lazyListState) {
        this.scope = coroutineScope;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> listState.animateScrollToItem(0, 0, continuation));
        return Unit.INSTANCE;
    }
}
