/*
 * Restart lambda that redraws one of four coin-reward composables from a captured Modifier,
 * visibility flag and amount, with the variant choosing which. The two constructors take their
 * parameters in different orders, and the first one always sets variant 2. invoke ORs 1 into the
 * captured flags, re-encodes them with updateChangedFlags and returns Unit.
 */
package app.callbacks8;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogCoinRewardTooltipKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.CoinRewardBalloonKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicListItemCoinRewardBalloonKt;
import jp.quatenex.linemanga.android.ui_core.compose.ApngImageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CoinRewardComposable implements Function2 {
    public final int changed;
    public final int amount;
    public final Modifier modifier;
    public final boolean visible;
    public final int variant;

    /**
     * Fixed to variant 2, the CoinRewardBalloon case; visible comes before amount here, while the
     * other constructor takes amount first.
     */
    public CoinRewardComposable(Modifier modifier, boolean visible, int amount, int changed) {
        this.variant = 2;
        this.modifier = modifier;
        this.visible = visible;
        this.amount = amount;
        this.changed = changed;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.variant) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int amount = this.amount;
                boolean visible = this.visible;
                PurchaseConfirmDialogCoinRewardTooltipKt.PurchaseConfirmDialogCoinRewardTooltip(this.modifier, amount, visible, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int amount2 = this.amount;
                boolean visible2 = this.visible;
                // ApngImage takes an extra trailing 0, the default-parameter mask, so none of its
                // parameters falls back to a default.
                ApngImageKt.ApngImage(this.modifier, amount2, visible2, composer, updateChangedFlags2, 0);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean visible3 = this.visible;
                // Only this callee takes visible before amount; the other three take amount before
                // visible.
                CoinRewardBalloonKt.CoinRewardBalloon(this.modifier, visible3, this.amount, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            // Variant 3 and any value other than 0, 1 or 2 redraw the periodic list item balloon.
            default:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int amount3 = this.amount;
                boolean visible4 = this.visible;
                PeriodicListItemCoinRewardBalloonKt.PeriodicListItemCoinRewardBalloon(this.modifier, amount3, visible4, composer, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }

    /**
     * Lets the caller choose any variant, including 2, with amount and flags passed first.
     */
    public CoinRewardComposable(int amount, int changed, int variant, Modifier modifier, boolean visible) {
        this.variant = variant;
        this.modifier = modifier;
        this.visible = visible;
        this.amount = amount;
        this.changed = changed;
    }
}
