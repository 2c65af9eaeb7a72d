/*
 * Re-runs one of two composables with stored arguments when Compose calls it as a Function2 with a
 * Composer and a boxed changed value; invoke picks the target by branch, casts extra to the type
 * that target needs and passes flagBase with its lowest bit set through updateChangedFlags.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAllAddButtonKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recompose callback for composables taking two ints and one extra argument; branch selects which. */
public final class AllAddButtonLambda implements Function2 {
    public final int branch;
    public final int intArg;
    public final int secondIntArg;
    public final Object extra;
    public final int flagBase;

    /**
     * Arguments come as intArg, extra, secondIntArg, flagBase, branch, which differs from the
     * field order.
     */
    public AllAddButtonLambda(int intArg, Object extra, int secondIntArg, int flagBase, int branch) {
        this.branch = branch;
        this.intArg = intArg;
        this.secondIntArg = secondIntArg;
        this.extra = extra;
        this.flagBase = flagBase;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int branch = this.branch;
        // The boxed changed value is unboxed next only for its cast, so it throws on null or a
        // non-Integer; its number is ignored in favour of flagBase.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (branch) {
            case 0:
                int flags = this.flagBase;
                // Example: flagBase 6 gives 6 | 1 = 7, and an odd base stays as it is; extra must
                // be a Function0 here or the cast throws ClassCastException.
                AddToBookshelfAllAddButtonKt.AddToBookshelfAllAddButton(this.intArg, this.secondIntArg, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                int second = this.secondIntArg;
                int base = this.flagBase;
                // Any branch other than 0, negatives included, lands here, and extra must then be
                // a Modifier.
                CoinPurchaseScreenKtKt.CampaignDiscountBonusText(this.intArg, second, (Modifier) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(base | 1));
                return Unit.INSTANCE;
        }
    }
}
