/*
 * Holds one dialog's views, UI model and initial coupon so a coupon selector can report a choice
 * with a single argument. Each selection is forwarded to CouponPurchaseConfirmAction, with the
 * book list and prices read from the model. onCouponChanged then receives the old and new coupon
 * info.
 */
package app.analytics

import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.ui_core.databinding.CoinPurchaseShortageConfirmButtonBinding
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector.CouponSelectorItem

class CouponSelectionCallback(
    private val confirmAction: CouponPurchaseConfirmAction,
    private val activity: AppCompatActivity,
    private val headerBinding: StorePurchaseConfirmExtraDialogBinding,
    private val buttonBinding: CoinPurchaseShortageConfirmButtonBinding,
    private val model: PurchaseConfirmDialogHelper.PurchaseConfirmDialogUiModel,
    private val isPeriodic: Boolean,
    private val onCouponChanged: (oldCoupon: CouponInfo?, newCoupon: CouponInfo?) -> Unit,
    private val initialItem: CouponSelectorItem?
) {
    operator fun invoke(selectedCouponItem: CouponSelectorItem) {
        // isAfterCharge is passed as false on every selection.
        confirmAction.invoke(
            activity,
            headerBinding,
            buttonBinding,
            model.purchaseBookList,
            selectedCouponItem,
            isPeriodic,
            model.regularPrice,
            model.sellingPrice,
            model.isEnableCoinBack,
            false,
            model.periodicCoinBackAmount
        )
        // The old coupon is always the initial item's and never the previous selection's, so
        // repeated selections all report the same starting coupon.
        onCouponChanged(initialItem?.couponInfo, selectedCouponItem.couponInfo)
    }
}
