package jp.quatenex.linemanga.android.feature_recommend.more.hidden;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * The header tap: does no paging itself; it hands pagerState to a block run with coroutineScope, which scrolls the
 * current page's list to its top.
 */
public final class HiddenPagerScrollAction implements Function0 {
    public final CoroutineScope coroutineScope;
    public final PagerState pagerState;

    public HiddenPagerScrollAction(PagerState state, CoroutineScope scope) {
        coroutineScope = scope;
        pagerState = state;
    }

    @Override
    public final Object invoke() {
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, HiddenRecommendScreenKtKt.hiddenRecommendScrollTopBlock(pagerState));
        return Unit.INSTANCE;
    }
}
