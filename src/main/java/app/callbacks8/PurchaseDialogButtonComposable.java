/*
 * Restart lambda that redraws either the purchase dialog header or a menu button, passing the
 * current Composer and re-encoded flags, then returns Unit. The two int fields swap roles between
 * the two branches, so each must be read per case.
 */
package app.callbacks8;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.MyMenuButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda shared by two composables. The constructor used fixes the variant and the type
 * held in argument: a String for HeaderArea, a Function0 for MyMenuButton.
 */
public final class PurchaseDialogButtonComposable implements Function2 {
    /**
     * In variant 0 an ordinary HeaderArea argument; in variant 1 the flag word that gets bit 0
     * ORed in.
     */
    public final int primaryInt;
    /**
     * In variant 0 the flag word; in variant 1 it is passed unchanged as MyMenuButton's last
     * parameter, after the re-encoded flags.
     */
    public final int secondaryInt;
    public final Object argument;
    public final boolean enabled;
    public final Modifier modifier;
    public final boolean checked;
    public final int variant;

    /**
     * Variant 0 is HeaderArea. Here secondaryInt is the flags word and primaryInt is passed
     * through as an ordinary argument.
     */
    public PurchaseDialogButtonComposable(Modifier modifier, String text, boolean enabled, boolean checked, int primaryInt, int secondaryInt) {
        this.variant = 0;
        this.modifier = modifier;
        this.argument = text;
        this.enabled = enabled;
        this.checked = checked;
        this.primaryInt = primaryInt;
        this.secondaryInt = secondaryInt;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The two constructors only ever set 0 or 1, so the default branch means variant 1.
        switch (this.variant) {
            case 0:
                ((Integer) changedArg).intValue();
                // Example: secondaryInt 6 becomes 6 | 1 = 7 before updateChangedFlags.
                int flags = this.secondaryInt | 1;
                Modifier modifier = this.modifier;
                String text = (String) this.argument;
                boolean enabled = this.enabled;
                boolean checked = this.checked;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags);
                PurchaseConfirmDialogKt.HeaderArea(modifier, text, enabled, checked, this.primaryInt, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).intValue();
                int flags2 = this.primaryInt | 1;
                Modifier modifier2 = this.modifier;
                Function0 onClick = (Function0) this.argument;
                boolean enabled2 = this.enabled;
                boolean checked2 = this.checked;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags2);
                // MyMenuButton takes enabled before the Modifier, unlike HeaderArea, which takes
                // the Modifier first.
                MyMenuButtonKt.MyMenuButton(enabled2, modifier2, checked2, onClick, composer, updateChangedFlags2, this.secondaryInt);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant 1. Its parameter order differs from the other constructor, with enabled first,
     * mirroring MyMenuButton's own order.
     */
    public PurchaseDialogButtonComposable(boolean enabled, Modifier modifier, boolean checked, Function0 onClick, int primaryInt, int secondaryInt) {
        this.variant = 1;
        this.enabled = enabled;
        this.modifier = modifier;
        this.checked = checked;
        this.argument = onClick;
        this.primaryInt = primaryInt;
        this.secondaryInt = secondaryInt;
    }
}
