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
    public final boolean expanded;
    public final boolean selected;
    public final boolean enabled;
    public final Function0 onRetry;
    public final Function0 onDismiss;
    public final int changedFlags;

    /**
     * The arguments are stored in the same order that EmptyLayout takes them, and none of them is
     * reordered.
     */
    public CoinHistoryListStateContent(
            final int count, final boolean expanded,
            final boolean selected, final boolean enabled,
            final Function0 onRetry, final Function0 onDismiss,
            final int changedFlags) {
        this.count = count;
        this.expanded = expanded;
        this.selected = selected;
        this.enabled = enabled;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        ((Number) changedArg).intValue();
        // Bit 0 is ORed into the stored flags before updateChangedFlags, so 0 becomes 1 and 4
        // becomes 5.
        CoinHistoryListScreenKt.EmptyLayout(
                this.count,
                this.expanded,
                this.selected,
                this.enabled,
                this.onRetry,
                this.onDismiss,
                (Composer) composerArg,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)
        );
        return Unit.INSTANCE;
    }
}
