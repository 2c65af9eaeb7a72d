package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class PagerScrollRunner implements Function0 {
    public final int actionId;
    public final CoroutineScope scope;
    public final PagerState pagerState;

    /**
     * Arguments arrive as id, state, scope, which differs from the field order. Id 0 runs the
     * first block and any other id the second. Both go to the same scope with the same pager
     * state.
     */
    public PagerScrollRunner(int i, PagerState pagerState, CoroutineScope coroutineScope) {
        this.actionId = i;
        this.scope = coroutineScope;
        this.pagerState = pagerState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                PurchasedByIntegratedIdScreenKt$PurchasedByIntegratedIdView$4$1$1$1$1 block = new PurchasedByIntegratedIdScreenKt$PurchasedByIntegratedIdView$4$1$1$1$1(this.pagerState, null);
                BuildersKt.launch$default(this.scope, null, null, block, 3, null);
                return Unit.INSTANCE;
            default:
                PurchasedByIntegratedIdScreenKt$PurchasedByIntegratedIdView$4$1$2$1$1 block2 = new PurchasedByIntegratedIdScreenKt$PurchasedByIntegratedIdView$4$1$2$1$1(this.pagerState, null);
                BuildersKt.launch$default(this.scope, null, null, block2, 3, null);
                return Unit.INSTANCE;
        }
    }
}
