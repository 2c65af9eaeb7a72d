/*
 * Re-runs the charge boost item use screen with a view model, five callbacks and changed flags
 * captured at construction. invoke replays them against the composer it is given. Every kind value
 * leads to the same ChargeBoostItemUseScreen call with the same arguments. The changed argument
 * supplied by the caller is cast to Number but its value is not used. The flags that reach the
 * screen come from the stored changedFlags.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Compose lambda for chargeBoostItemUseScreen
public final class ChargeBoostItemUseLambda implements Function2 {
    public final int kind;
    public final ChargeBoostItemUseViewModel viewModel;
    public final Function1 onSelect;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Function1 onEvent;
    public final Function1 onRetry;
    /**
     * These flags are captured at the original call. On each call, invoke sets bit 0 and passes
     * the result through updateChangedFlags, so a stored 4 becomes 5 before the update.
     */
    public final int changedFlags;

    /**
     * kind is the last parameter here but the first field assigned. The callbacks must arrive in
     * the order the screen expects, because onSelect, onEvent and onRetry share the type Function1
     * and a swap among them still compiles.
     */
    public ChargeBoostItemUseLambda(ChargeBoostItemUseViewModel viewModel, Function1 onSelect,
            Function0 onConfirm, Function0 onCancel, Function1 onEvent, Function1 onRetry,
            int changedFlags, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onEvent = onEvent;
        this.onRetry = onRetry;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                ((Number) changed).intValue();
                {
                    Composer composer1 = (Composer) composer;
                    ChargeBoostItemUseViewModel viewModel = this.viewModel;
                    Function1 onSelect = this.onSelect;
                    Function0 onConfirm = this.onConfirm;
                    Function0 onCancel = this.onCancel;
                    Function1 onEvent = this.onEvent;
                    Function1 onRetry = this.onRetry;
                    // ORing 1 instead of assigning keeps the other captured bits intact and only
                    // forces bit 0 on.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                    // The trailing 0 is passed unchanged on every call, whatever the kind or
                    // stored flags.
                    ChargeBoostItemUseScreenKt.ChargeBoostItemUseScreen(viewModel, onSelect, onConfirm, onCancel, onEvent, onRetry,
                            (Composer) composer1, changedFlags, 0);
                    return Unit.INSTANCE;
                }
            case 1:
                ((Number) changed).intValue();
                {
                    Composer composer1 = (Composer) composer;
                    ChargeBoostItemUseViewModel viewModel = this.viewModel;
                    Function1 onSelect = this.onSelect;
                    Function0 onConfirm = this.onConfirm;
                    Function0 onCancel = this.onCancel;
                    Function1 onEvent = this.onEvent;
                    Function1 onRetry = this.onRetry;
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                    ChargeBoostItemUseScreenKt.ChargeBoostItemUseScreen(viewModel, onSelect, onConfirm, onCancel, onEvent, onRetry,
                            (Composer) composer1, changedFlags, 0);
                    return Unit.INSTANCE;
                }
            default:
                ((Number) changed).intValue();
                {
                    Composer composer1 = (Composer) composer;
                    ChargeBoostItemUseViewModel viewModel = this.viewModel;
                    Function1 onSelect = this.onSelect;
                    Function0 onConfirm = this.onConfirm;
                    Function0 onCancel = this.onCancel;
                    Function1 onEvent = this.onEvent;
                    Function1 onRetry = this.onRetry;
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                    ChargeBoostItemUseScreenKt.ChargeBoostItemUseScreen(viewModel, onSelect, onConfirm, onCancel, onEvent, onRetry,
                            (Composer) composer1, changedFlags, 0);
                    return Unit.INSTANCE;
                }
        }
    }
}
