/*
 * Zero-argument callback that reports a coupon choice through onSelect. Variant 0 picks the
 * no-coupon item and then sets the shared state to false, and any other variant reports the first
 * element of the Pair held in that state.
 */
package app.callbacks8;

import androidx.compose.runtime.MutableState;

import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CouponSelectionCallback implements Function0 {
    public final MutableState state;
    public final Function1 onSelect;
    public final int variant;

    public CouponSelectionCallback(Function1 onSelect, MutableState state, int variant) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.state = state;
    }

    public final Object invoke() {
        switch (this.variant) {
            case 0:
                CouponSelectorItem.NoUseCouponItem noUseCouponItem = CouponSelectorItem.NoUseCouponItem.INSTANCE;
                this.onSelect.invoke(noUseCouponItem);
                // Runs after onSelect, so if that callback throws, the state keeps its old value.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(((Pair) this.state.getValue()).getFirst());
                return Unit.INSTANCE;
        }
    }
}
