package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class PagerScrollRunner implements Function0 {
    public final int actionId;
    public final CoroutineScope scope;
    public final PagerState pagerState;

    /**
     * Arguments arrive as id, state, scope, which differs from the field order. Id 0 moves the
     * pager to page 0 and any other id to page 1, in the same scope.
     */
    public PagerScrollRunner(int actionId, PagerState pagerState, CoroutineScope coroutineScope) {
        this.actionId = actionId;
        this.scope = coroutineScope;
        this.pagerState = pagerState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.pagerState.scrollToPage(0, 0f, continuation));
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.pagerState.scrollToPage(1, 0f, continuation));
                return Unit.INSTANCE;
        }
    }
}
