/*
 * A callback that scrolls a Compose pager to a fixed page with animation, launched as a coroutine
 * so that invoke returns at once.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking;

import androidx.compose.animation.core.Spring;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class PagerScrollLauncher implements Function0 {
    public final CoroutineScope coroutineScope;
    public final PagerState pagerState;
    public final int page;

    public PagerScrollLauncher(int page, PagerState pagerState, CoroutineScope coroutineScope) {
        this.coroutineScope = coroutineScope;
        this.pagerState = pagerState;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        // Offset fraction 0f targets the page itself; the spring has no bounce and medium-low
        // stiffness. The coroutine is a child of the scope, so cancelling the scope stops the
        // scroll.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> pagerState.animateScrollToPage(page, 0f, new SpringSpec<>(Spring.DampingRatioNoBouncy, Spring.StiffnessMediumLow, null), continuation));
        return Unit.INSTANCE;
    }
}
