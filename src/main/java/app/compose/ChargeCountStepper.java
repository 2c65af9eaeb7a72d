/*
 * Steps the item count in the charge boost view model by one: down for kind 0, up for any other
 * kind. Each call reads the current UI state first so the count stays in bounds, and only
 * changeItemCount changes the view model.
 */
package app.compose;

import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseUiState;
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChargeCountStepper implements Function0 {
    public final int kind;
    public final ChargeBoostItemUseViewModel viewModel;

    public ChargeCountStepper(ChargeBoostItemUseViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ChargeBoostItemUseUiState currentState = viewModel.getUiState().getValue();
                int using_item_count = currentState.getUsingItemCount();
                // The decrease stops at 1, so this path never takes the count below 1.
                if (using_item_count > 1) {
                    viewModel.changeItemCount(-1);
                }
                return Unit.INSTANCE;
            default:
                currentState = viewModel.getUiState().getValue();
                using_item_count = currentState.getUsingItemCount();
                int maxCount = currentState.getMaximumUsableItemCount();
                int chargeTime = currentState.getRemainingChargeTime();
                // Rounds up to whole multiples of 3600: 5400 gives 2, 3600 gives 1, and 0 gives 0,
                // which blocks any increase. The cap is the smaller of this and maxCount, so
                // maxCount 5 with 5400 gives 2.
                int asHours = (chargeTime + 3599) / 3600;
                int maxHours = Math.min(maxCount, asHours);
                if (using_item_count < maxHours) {
                    viewModel.changeItemCount(1);
                }
                return Unit.INSTANCE;
        }
    }
}
