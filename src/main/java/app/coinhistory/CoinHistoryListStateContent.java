/*
 * Holds the six arguments of an EmptyLayout call plus a change bitmask, and replays that call each
 * time it is invoked with a Composer. The changed argument is unboxed and discarded, and the
 * stored bitmask is sent on with bit 1 set through updateChangedFlags.
 */
package app.coinhistory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback that re-invokes the empty-state layout.
public final class CoinHistoryListStateContent implements Function2 {
    public final int count;
    public final boolean isCoinPurchaseVisible;
    public final boolean isLabelEmptyVisible;
    public final boolean isEmptyLoadNextSpanVisible;
    public final Function0 onLoadFirstPageOfNextSpanClick;
    public final Function0 onClickCoinPurchase;
    /**
     * A stored 4 is passed on as 4 | 1 = 5 before updateChangedFlags is applied.
     */
    public final int changedFlags;

    /**
     * This order puts isLabelEmptyVisible before isEmptyLoadNextSpanVisible, the reverse of
     * CoinHistoryListScreenContent. Both are booleans, so swapping them at a call site still
     * compiles and silently exchanges the two flags.
     */
    public CoinHistoryListStateContent(
            final int count, final boolean isCoinPurchaseVisible,
            final boolean isLabelEmptyVisible, final boolean isEmptyLoadNextSpanVisible,
            final Function0 onLoadFirstPageOfNextSpanClick, final Function0 onClickCoinPurchase,
            final int changedFlags) {
        this.count = count;
        this.isCoinPurchaseVisible = isCoinPurchaseVisible;
        this.isLabelEmptyVisible = isLabelEmptyVisible;
        this.isEmptyLoadNextSpanVisible = isEmptyLoadNextSpanVisible;
        this.onLoadFirstPageOfNextSpanClick = onLoadFirstPageOfNextSpanClick;
        this.onClickCoinPurchase = onClickCoinPurchase;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        ((Number) changedArg).intValue();
        // Arguments go out in the same order the constructor took them, so the flag order noted on
        // the constructor carries straight through to EmptyLayout.
        CoinHistoryListScreenKt.EmptyLayout(
                this.count,
                this.isCoinPurchaseVisible,
                this.isLabelEmptyVisible,
                this.isEmptyLoadNextSpanVisible,
                this.onLoadFirstPageOfNextSpanClick,
                this.onClickCoinPurchase,
                (Composer) composerArg,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)
        );
        return Unit.INSTANCE;
    }
}
