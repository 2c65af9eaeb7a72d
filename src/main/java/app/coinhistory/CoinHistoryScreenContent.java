/*
 * Replays one of two coin history composables, chosen by which constructor built the object. Both
 * constructors take the same five values and differ only in whether the Function1 or the first
 * Function0 comes second; the first sets kind 0 and the second kind 1. invoke switches on kind,
 * calling CoinHistoryView for 0 and CoinHistoryScreen otherwise. Each call gets the stored type
 * and callbacks, the Composer, and changedFlags with bit 1 set through updateChangedFlags.
 */
package app.coinhistory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.CoinHistoryType;
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback; kind selects which coin history composable is re-invoked.
public final class CoinHistoryScreenContent implements Function2 {
    public final CoinHistoryType historyType;
    public final Function1 onSelect;
    public final Function0 onAction;
    public final Function0 onBack;
    public final int changedFlags;
    /**
     * Only the constructors write this field, so it is always 0 or 1.
     */
    public final int kind;

    /**
     * Java picks this overload when the second argument's static type is Function1. An argument
     * whose static type fits both Function0 and Function1 makes the call ambiguous, and it will
     * not compile.
     */
    public CoinHistoryScreenContent(
            final CoinHistoryType enabledValue,
            final Function1 onSelect, final Function0 onAction,
            final Function0 onBack, final int changedFlags) {
        this.kind = 0;
        this.historyType = enabledValue;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
    }

    /**
     * Chosen when the second argument's static type is Function0, which gives kind 1.
     */
    public CoinHistoryScreenContent(
            final CoinHistoryType enabledValue,
            final Function0 onAction, final Function1 onSelect,
            final Function0 onBack, final int changedFlags) {
        this.kind = 1;
        this.historyType = enabledValue;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The first Function0 stays first, the Function1 goes where the target takes it.
                CoinHistoryScreenKt.CoinHistoryView(
                        this.historyType,
                        this.onAction,
                        this.onSelect,
                        this.onBack,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)
                );
                return Unit.INSTANCE;
            }
            // Given the constructors, this branch is reached only for kind 1.
            default: {
                final Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // CoinHistoryScreen takes onSelect before onAction, the reverse of CoinHistoryView
                // above, so the two branches pass the same fields in different positions.
                CoinHistoryScreenKt.CoinHistoryScreen(
                        this.historyType,
                        this.onSelect,
                        this.onAction,
                        this.onBack,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)
                );
                return Unit.INSTANCE;
            }
        }
    }
}
