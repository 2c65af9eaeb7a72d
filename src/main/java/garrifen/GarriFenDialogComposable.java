/*
 * Calls one of seven purchase dialog composables that share a signature: a MutableState, a dismiss
 * callback, a confirm callback, a Composer and changed flags. kind, fixed per instance, picks the
 * dialog. Values 0 to 5 select one each, and any other value selects the redirect refresh dialog.
 * The same stored state and callbacks go to whichever dialog is chosen, so one instance shape
 * serves them all.
 */
package garrifen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.AllPurchasedDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.BookshelfInsertErrorKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignPriceErrorDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CouponExpiredErrorDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CouponUsedUpErrorDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseErrorDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.RedirectRefreshDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GarriFenDialogComposable implements Function2 {
    public final int kind;
    public final MutableState state;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    /**
     * Flags from the original call; each branch ORs in 1 and passes the result through
     * updateChangedFlags.
     */
    public final int changed;

    public GarriFenDialogComposable(MutableState state, Function0 onDismiss, Function0 onConfirm,
            int changed, int kind) {
        this.kind = kind;
        this.state = state;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        // Both arguments are cast before the switch, so a wrong argument type fails the same way
        // for every kind; the unboxed changedArg value is discarded.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (i) {
            case 0:
                // changed | 1 sets the lowest bit, which Compose uses to make the restarted call
                // run rather than skip; for example, 6 becomes 7.
                AllPurchasedDialogKt.AllPurchasedDialog(this.state, this.onDismiss, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                BookshelfInsertErrorKt.BookshelfInsertErrorDialog(this.state, this.onDismiss, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                CampaignPriceErrorDialogKt.CampaignPriceErrorDialog(this.state, this.onDismiss, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                CouponExpiredErrorDialogKt.CouponExpiredErrorDialog(this.state, this.onDismiss, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                CouponUsedUpErrorDialogKt.CouponUsedUpErrorDialog(this.state, this.onDismiss, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                PurchaseErrorDialogKt.PurchaseErrorDialog(this.state, this.onDismiss, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Catches 6 and any other kind, so invoke always shows exactly one dialog.
            default:
                RedirectRefreshDialogKt.RedirectRefreshDialog(this.state, this.onDismiss, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
