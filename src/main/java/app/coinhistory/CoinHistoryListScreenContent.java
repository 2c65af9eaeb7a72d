/*
 * Holds every argument of one CoinHistoryList call and replays that call each time it is invoked
 * with a Composer and a changed value. The constructor copies the fifteen arguments into final
 * fields, and no field is written afterwards, so each invoke repeats the same call. invoke casts
 * the Composer and passes the twelve content arguments in their stored order. It then rebuilds the
 * three flag arguments: changedFlags with bit 1 set and run through updateChangedFlags,
 * defaultFlags through updateChangedFlags alone, and extraFlags unchanged.
 */
package app.coinhistory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.CoinHistoryType;
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback that re-invokes the coin history list content.
public final class CoinHistoryListScreenContent implements Function2 {
    /**
     * The list reference is kept as given and handed on at each invoke, so changes later made
     * through that same reference show up in the next call.
     */
    public final List coinHistories;
    public final CoinHistoryType historyType;
    public final int count;
    public final boolean isCoinPurchaseVisible;
    public final boolean isEmptyLoadNextSpanVisible;
    public final boolean isLabelEmptyVisible;
    public final boolean isFooterLoadNextSpanVisible;
    public final boolean isLoading;
    public final boolean hasNextPage;
    public final Function0 onLoadNextPage;
    public final Function0 onLoadFirstPageOfNextSpanClick;
    public final Function0 onClickCoinPurchase;
    /**
     * Combined with 1 before use, so a stored 6 reaches updateChangedFlags as 7 and a stored 0
     * reaches it as 1.
     */
    public final int changedFlags;
    /**
     * Unlike changedFlags, passed to updateChangedFlags without bit 1 being set.
     */
    public final int defaultFlags;
    /**
     * Passed on exactly as stored, without going through updateChangedFlags.
     */
    public final int extraFlags;

    public CoinHistoryListScreenContent(
            final List coinHistories,
            final CoinHistoryType historyType,
            final int count,
            final boolean isCoinPurchaseVisible,
            final boolean isEmptyLoadNextSpanVisible,
            final boolean isLabelEmptyVisible,
            final boolean isFooterLoadNextSpanVisible,
            final boolean isLoading,
            final boolean hasNextPage,
            final Function0 onLoadNextPage,
            final Function0 onLoadFirstPageOfNextSpanClick,
            final Function0 onClickCoinPurchase,
            final int changedFlags,
            final int defaultFlags,
            final int extraFlags) {
        // The three Function0 arguments are stored by position: the first goes to onLoadNextPage,
        // the second to onLoadFirstPageOfNextSpanClick and the third to onClickCoinPurchase, so
        // callers must pass them in that order.
        this.coinHistories = coinHistories;
        this.historyType = historyType;
        this.count = count;
        this.isCoinPurchaseVisible = isCoinPurchaseVisible;
        this.isEmptyLoadNextSpanVisible = isEmptyLoadNextSpanVisible;
        this.isLabelEmptyVisible = isLabelEmptyVisible;
        this.isFooterLoadNextSpanVisible = isFooterLoadNextSpanVisible;
        this.isLoading = isLoading;
        this.hasNextPage = hasNextPage;
        this.onLoadNextPage = onLoadNextPage;
        this.onLoadFirstPageOfNextSpanClick = onLoadFirstPageOfNextSpanClick;
        this.onClickCoinPurchase = onClickCoinPurchase;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        Composer currentComposer;
        int currentDefaultFlags;
        final Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // These locals only copy the field and the argument, so the call below would behave the
        // same with them inlined.
        currentDefaultFlags = this.defaultFlags;
        currentComposer = composer;
        CoinHistoryListScreenKt.CoinHistoryList(
                this.coinHistories,
                this.historyType,
                this.count,
                this.isCoinPurchaseVisible,
                this.isEmptyLoadNextSpanVisible,
                this.isLabelEmptyVisible,
                this.isFooterLoadNextSpanVisible,
                this.isLoading,
                this.hasNextPage,
                this.onLoadNextPage,
                this.onLoadFirstPageOfNextSpanClick,
                this.onClickCoinPurchase,
                currentComposer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                RecomposeScopeImplKt.updateChangedFlags(currentDefaultFlags),
                this.extraFlags
        );
        // Function2 must return an object, so the shared Unit instance stands for no result.
        return Unit.INSTANCE;
    }
}
