package jp.quatenex.linemanga.android.logoverlay;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launches a coroutine in the given scope with the pager state and target page; invoke returns
 * without waiting for it.
 */
public final class LogOverlayScrollAction implements Function0 {
    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final int page;

    public LogOverlayScrollAction(int i, PagerState pagerState, CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.pagerState = pagerState;
        this.page = i;
    }

    @Override
    public final Object invoke() {
        CoroutineScope coroutineScope = this.scope;
        PagerState pagerState = this.pagerState;
        int i = this.page;
        BuildersKt.launch$default(coroutineScope, null, null, new LogOverlayScreenKt$LogOverlayContent$4$1$1$1$1$1(pagerState, i, null), 3, null);
        return Unit.INSTANCE;
    }
}
