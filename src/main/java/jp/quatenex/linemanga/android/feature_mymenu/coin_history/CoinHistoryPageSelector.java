/*
 * Click callback that scrolls a Compose pager to the page for a coin history type. Each call
 * launches a coroutine in the captured scope, because animateScrollToPage suspends and must run
 * inside a coroutine.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history;

import androidx.compose.animation.core.Spring;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.foundation.pager.PagerState;

import jp.quatenex.linemanga.android.data.CoinHistoryType;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class CoinHistoryPageSelector implements Function0<Unit> {
    public final CoinHistoryType $historyType;
    public final PagerState $pagerState;
    public final CoroutineScope $scope;

    public CoinHistoryPageSelector(CoroutineScope coroutineScope, PagerState pagerState, CoinHistoryType coinHistoryType) {
        this.$scope = coroutineScope;
        this.$pagerState = pagerState;
        this.$historyType = coinHistoryType;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The enum ordinal is the page index, so the order of the CoinHistoryType constants must
        // match the pager's page order. The 0f offset lands exactly on the page start, and the
        // spring has no bounce and medium-low stiffness.
        BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.$pagerState.animateScrollToPage(this.$historyType.ordinal(), 0f, new SpringSpec<>(Spring.DampingRatioNoBouncy, Spring.StiffnessMediumLow, null), continuation));
        return Unit.INSTANCE;
    }
}
