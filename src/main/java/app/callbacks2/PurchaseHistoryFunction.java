/*
 * Wraps UpdateViewModel's purchase history requests as a CheckedFunction, so a caller can fetch
 * one page per integer input. Code 0 requests regular purchase history and any other code requests
 * periodic purchase history. Both pass the integer first, 0 second and the view model's current
 * cursor third, and either may throw IOException.
 */
package app.callbacks2;

import java.io.IOException;

import jp.quatenex.linemanga.android.CheckedFunction;
import jp.quatenex.linemanga.android.UpdateViewModel;
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryWithBuyEpochResponse;

public final class PurchaseHistoryFunction implements CheckedFunction<Integer, PurchaseHistoryWithBuyEpochResponse> {

    public final int type;

    public final UpdateViewModel updateViewModel;

    public PurchaseHistoryFunction(UpdateViewModel updateViewModel, int type) {
        this.type = type;
        this.updateViewModel = updateViewModel;
    }

    @Override // jp.quatenex.linemanga.android.CheckedFunction
    public final PurchaseHistoryWithBuyEpochResponse getPurchaseHistoryWithBuyEpoch(Integer num) throws IOException {
        int type = this.type;
        // A null argument throws NullPointerException on unboxing, before any request is made.
        int intValue = num.intValue();
        UpdateViewModel updateViewModel = this.updateViewModel;
        switch (type) {
            case 0:
                // The cursor is read at call time, so a later change to it affects the next call.
                return updateViewModel.requestPurchaseHistory(intValue, 0, updateViewModel.getPurchaseHistoryCursor());
            default:
                return updateViewModel.requestPeriodicPurchaseHistory(intValue, 0, updateViewModel.getPurchaseHistoryCursor());
        }
    }
}
