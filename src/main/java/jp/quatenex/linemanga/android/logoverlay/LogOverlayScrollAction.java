/*
 * Kotlin no-argument function that launches a coroutine in the given scope to animate the pager to
 * page, and returns Unit at once without waiting for the scroll. The spring has damping ratio 1,
 * which settles without bouncing, and medium stiffness. An offset fraction of 0 stops the pager
 * exactly on the page. Each call starts a separate coroutine, so calls in quick succession can
 * overlap.
 */
package jp.quatenex.linemanga.android.logoverlay;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Spring;
import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LogOverlayScrollAction implements Function0 {
    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final int page;

    public LogOverlayScrollAction(int page, PagerState pagerState, CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.pagerState = pagerState;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        CoroutineScope coroutineScope = this.scope;
        PagerState pagerState = this.pagerState;
        int page = this.page;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> pagerState.animateScrollToPage(page, 0f,
                        AnimationSpecKt.spring(1f, Spring.StiffnessMedium, null), continuation));
        return Unit.INSTANCE;
    }
}
