/*
 * Restart lambda that redraws PurchaseConfirmDialogKt.ButtonArea with thirteen captured arguments,
 * in the order the constructor takes them, and then returns Unit. Two flag words travel with it
 * because the callee has more parameters than one flag int can describe.
 */
package app.callbacks8;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem;
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PurchaseConfirmDialogComposable implements Function2 {
    public final List $couponItems;
    public final boolean $dismissOnClick;
    public final boolean $dismissible;
    public final boolean $enabled;
    public final int $messageResId;
    public final Function1 $onCouponSelected;
    public final CouponSelectorItem $selectedCoupon;
    public final boolean $showCancel;
    public final boolean $visible;
    /**
     * First flag word; invoke ORs 1 into it, setting the force bit, before re-encoding it.
     */
    public final int changed;
    /**
     * Second flag word, for the later parameters; it is re-encoded but gets no extra bit, since
     * the force bit lives only in the first word.
     */
    public final int changed1;
    public final int $buttonResId;
    public final Function0 $onConfirm;
    public final int $titleResId;
    public final Modifier $modifier;

    /**
     * The argument order must match ButtonArea's parameter list exactly, because invoke passes the
     * fields straight through in this order.
     */
    public PurchaseConfirmDialogComposable(Modifier modifier, boolean enabled, boolean visible, boolean dismissible, int titleResId, int messageResId, int buttonResId, Function0 onConfirm, boolean showCancel, boolean dismissOnClick, List couponItems, CouponSelectorItem selectedCoupon, Function1 onCouponSelected, int changed, int changed1) {
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$visible = visible;
        this.$dismissible = dismissible;
        this.$titleResId = titleResId;
        this.$messageResId = messageResId;
        this.$buttonResId = buttonResId;
        this.$onConfirm = onConfirm;
        this.$showCancel = showCancel;
        this.$dismissOnClick = dismissOnClick;
        this.$couponItems = couponItems;
        this.$selectedCoupon = selectedCoupon;
        this.$onCouponSelected = onCouponSelected;
        this.changed = changed;
        this.changed1 = changed1;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Example: changed 0 gives 0 | 1 = 1 here before updateChangedFlags re-encodes it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The Composer comes before the two flag words, matching the trailing parameters the
        // Compose compiler adds.
        PurchaseConfirmDialogKt.ButtonArea(this.$modifier, this.$enabled, this.$visible, this.$dismissible, this.$titleResId, this.$messageResId, this.$buttonResId, this.$onConfirm, this.$showCancel, this.$dismissOnClick, this.$couponItems, this.$selectedCoupon, this.$onCouponSelected, composer, updateChangedFlags, RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
