/*
 * Restart lambda that redraws one of two purchase-related composables from a captured Modifier,
 * enabled flag and click callback, passing the current Composer and re-encoded flags and returning
 * Unit.
 */
package app.callbacks8;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_purchase.CouponDropDownMenuKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenFooterKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for two composables. Variant 0 redraws NoUseCouponMenuItem, and any other value
 * redraws GarriFenFooter, both with the same captured arguments.
 */
public final class PurchaseFooterComposable implements Function2 {
    public final int changed;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int variant;

    /**
     * This constructor takes the variant from the caller; any value other than 0 takes the second
     * branch.
     */
    public PurchaseFooterComposable(Modifier modifier, boolean enabled, Function0 onClick, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            case 0:
                ((Integer) changedArg).intValue();
                // Both branches OR 1 into the same changed word, so the flag handling is identical
                // and only the callee differs.
                int flags = this.changed | 1;
                Modifier modifier = this.modifier;
                boolean enabled = this.enabled;
                Function0 onClick = this.onClick;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags);
                // The callback goes before enabled here, reversing the field order, and the
                // trailing 0 is the default-parameter mask.
                CouponDropDownMenuKt.NoUseCouponMenuItem(modifier, onClick, enabled, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).intValue();
                int flags2 = this.changed | 1;
                Modifier modifier2 = this.modifier;
                boolean enabled2 = this.enabled;
                Function0 onClick2 = this.onClick;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags2);
                // Calls PurchaseButton from GarriFenFooterKt, which takes no trailing mask
                // argument.
                GarriFenFooterKt.PurchaseButton(modifier2, onClick2, enabled2, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
