/*
 * Callback that launches an animated pager scroll to the page whose index is historyType's
 * ordinal, using a no-bounce spring with medium-low stiffness. After the scroll coroutine finishes
 * normally, callback runs with historyType. If the coroutine is cancelled or fails, the callback
 * is skipped. invoke itself returns Unit right after the launch.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history;

import androidx.compose.animation.core.Spring;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class PurchaseHistoryPagerAction implements Function0 {
    public final CoroutineScope scope;
    public final PagerState pagerState;
    /**
     * Its ordinal is used as the page index, so the enum's constant order has to match the pager's
     * page order.
     */
    public final BookHistoryType historyType;
    public final Function1 callback;

    public PurchaseHistoryPagerAction(CoroutineScope scope, PagerState pagerState, BookHistoryType historyType, Function1 callback) {
        this.scope = scope;
        this.pagerState = pagerState;
        this.historyType = historyType;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.pagerState.animateScrollToPage(this.historyType.ordinal(), 0f, new SpringSpec<>(Spring.DampingRatioNoBouncy, Spring.StiffnessMediumLow, null), continuation))
                .invokeOnCompletion(cause -> {
                    // A null cause means the scroll completed normally; a cancelled or failed
                    // scroll leaves callback uncalled.
                    if (cause == null) {
                        this.callback.invoke(this.historyType);
                    }
                    return Unit.INSTANCE;
                });
        return Unit.INSTANCE;
    }
}
