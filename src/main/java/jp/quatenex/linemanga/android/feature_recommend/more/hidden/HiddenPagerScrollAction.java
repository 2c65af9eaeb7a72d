package jp.quatenex.linemanga.android.feature_recommend.more.hidden;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Does no paging itself; it hands pagerState to a block run with coroutineScope.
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
        BuildersKt.launch$default(coroutineScope, null, null, new HiddenRecommendScreenKt$HiddenRecommendView$1$1$1$1(pagerState, null), 3, null);
        return Unit.INSTANCE;
    }
}
