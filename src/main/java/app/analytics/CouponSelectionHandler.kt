/*
 * Reacts to a coupon selection on the dialog by updating, in order, the header visibility, the
 * price display and the purchase buttons, each through its injected helper. A null selection
 * leaves the dialog untouched.
 */
package app.analytics

import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector.CouponSelectorItem

class CouponSelectionHandler(
    private val headerVisibilityAction: HeaderVisibilityUpdater,
    private val priceUpdateAction: CouponPriceUpdater,
    private val buttonUpdateHandler: PurchaseDialogActionHandler
) {
    operator fun invoke(
        headerLayout: StorePurchaseConfirmExtraDialogBinding,
        buttonContainers: List<PurchaseConfirmDialogHelper.PurchasePopupButtonContainer>,
        selectedCouponItem: CouponSelectorItem?,
        isPeriodic: Boolean,
        isAfterCharge: Boolean
    ) {
        if (selectedCouponItem == null) return

        // Any selection other than the no-use item counts as using a coupon, so the header helper
        // is asked to show it.
        val isNoUseCoupon = selectedCouponItem is CouponSelectorItem.NoUseCouponItem

        headerVisibilityAction(headerLayout, !isNoUseCoupon)
        priceUpdateAction(headerLayout, isPeriodic, isAfterCharge, isNoUseCoupon)
        buttonUpdateHandler(buttonContainers, selectedCouponItem, isNoUseCoupon)
    }
}
