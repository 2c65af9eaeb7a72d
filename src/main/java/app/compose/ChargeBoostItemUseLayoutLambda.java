package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.RemainingChargeTimeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Compose lambda for chargeBoostItemUseView
public final class ChargeBoostItemUseLayoutLambda implements Function2 {
    /**
     * Captures the arguments of one chargeBoostItemUseView call so Compose can replay it when this
     * scope restarts. All fields are final.
     */
    public final int hours;
    public final int minutes;
    public final int seconds;
    public final int count;
    public final RemainingChargeTimeState remainingChargeTimeState;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Function0 onBuyClick;
    public final Function0 onCancelClick;
    public final Function0 onDetailClick;
    public final Function0 onConfirmClick;
    public final Function0 onDismissClick;
    /**
     * Twelve parameters exceed the ten one changed word can describe (a force bit plus three bits
     * each), so the flags are split over two ints.
     */
    public final int changedFlags;
    public final int changedFlags1;

    /**
     * hours, minutes, seconds and count are four bare ints in a row, and a call site that swaps
     * two still compiles. Keep this order matched to chargeBoostItemUseView.
     */
    public ChargeBoostItemUseLayoutLambda(int hours,
            int minutes,
            int seconds,
            int count,
            RemainingChargeTimeState remainingChargeTimeState,
            boolean isEnabled,
            boolean isVisible,
            Function0 onBuyClick,
            Function0 onCancelClick,
            Function0 onDetailClick,
            Function0 onConfirmClick,
            Function0 onDismissClick,
            int changedFlags,
            int changedFlags1) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.count = count;
        this.remainingChargeTimeState = remainingChargeTimeState;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onBuyClick = onBuyClick;
        this.onCancelClick = onCancelClick;
        this.onDetailClick = onDetailClick;
        this.onConfirmClick = onConfirmClick;
        this.onDismissClick = onDismissClick;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        {
            Composer composer1 = (Composer) composer;
            int hours = this.hours;
            int minutes = this.minutes;
            int seconds = this.seconds;
            int count = this.count;
            RemainingChargeTimeState remainingChargeTimeState = this.remainingChargeTimeState;
            boolean isEnabled = this.isEnabled;
            boolean isVisible = this.isVisible;
            Function0 onBuyClick = this.onBuyClick;
            Function0 onCancelClick = this.onCancelClick;
            Function0 onDetailClick = this.onDetailClick;
            Function0 onConfirmClick = this.onConfirmClick;
            Function0 onDismissClick = this.onDismissClick;
            // Only the first word gets the force bit. changedFlags1 is adapted without it because
            // the force bit lives in the first word alone.
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);

            ChargeBoostItemUseScreenKt.ChargeBoostItemUseView(hours, minutes, seconds, count, remainingChargeTimeState, isEnabled, isVisible, onBuyClick, onCancelClick, onDetailClick, onConfirmClick, onDismissClick,
                    (Composer) composer1, changedFlags,
                    changedFlags1);
            return Unit.INSTANCE;
        }
    }
}
