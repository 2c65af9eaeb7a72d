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
     * These fields hold the captured arguments. Each recomposition passes them unchanged back into
     * CoinHistoryListContent.
     */
    public final List coinHistories;
    public final CoinHistoryType historyType;
    public final int selectedCount;
    public final boolean showEmpty;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean enabled;
    public final boolean loading;
    public final boolean hasError;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function0 onRefresh;
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    public CoinHistoryListScreenContent(
            final List allValue,
            final CoinHistoryType enabledValue,
            final int selectedCount,
            final boolean showEmpty,
            final boolean showHeader,
            final boolean showFooter,
            final boolean enabled,
            final boolean isLoading,
            final boolean hasError,
            final Function0 onHistoryType,
            final Function0 onBack,
            final Function0 onRetry,
            final int changedFlags,
            final int defaultFlags,
            final int extraFlags) {
        // The three Function0 arguments are stored by position, not by parameter name. The first
        // goes to onBack, the second to onRetry and the third to onRefresh, so callers must pass
        // them in that order.
        this.coinHistories = allValue;
        this.historyType = enabledValue;
        this.selectedCount = selectedCount;
        this.showEmpty = showEmpty;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.enabled = enabled;
        this.loading = isLoading;
        this.hasError = hasError;
        this.onBack = onHistoryType;
        this.onRetry = onBack;
        this.onRefresh = onRetry;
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
        // The local copy holds the same value as the field. Unlike changedFlags, defaultFlags gets
        // no extra bit.
        currentDefaultFlags = this.defaultFlags;
        currentComposer = composer;
        // Only changedFlags has bit 0 forced on before updateChangedFlags, so 6 becomes 7.
        // defaultFlags is passed through updateChangedFlags as it is, and extraFlags is passed
        // raw.
        CoinHistoryListScreenKt.CoinHistoryList(
                this.coinHistories,
                this.historyType,
                this.selectedCount,
                this.showEmpty,
                this.showHeader,
                this.showFooter,
                this.enabled,
                this.loading,
                this.hasError,
                this.onBack,
                this.onRetry,
                this.onRefresh,
                currentComposer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                RecomposeScopeImplKt.updateChangedFlags(currentDefaultFlags),
                this.extraFlags
        );
        // Function2 must return an object, so Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
