/*
 * Sets the checked and selected states of a purchase-confirm dialog's header and button bindings.
 * When hasCoupon is false, every state is forced off and the default coupon becomes null.
 */
package app.analytics

import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.ui_core.databinding.CoinPurchaseShortageConfirmButtonBinding

class PurchaseConfirmLayoutBinder :
    (Any, Any, Any, Any, Any, Any) -> Any? {
    override fun invoke(
        headerLayout: Any,
        buttonLayout: Any,
        checkMessage: Any,
        couponMessage: Any,
        defaultCoupon: Any,
        hasCoupon: Any
    ): Any? {
        // Each bare cast narrows its parameter for the rest of the method and throws
        // ClassCastException on an argument of another type.
        headerLayout as StorePurchaseConfirmExtraDialogBinding
        buttonLayout as CoinPurchaseShortageConfirmButtonBinding
        checkMessage as Boolean
        couponMessage as Boolean
        defaultCoupon as Int
        hasCoupon as Boolean
        PurchaseConfirmDialogHelper
        // With hasCoupon true, checkMessage, couponMessage and defaultCoupon pass through
        // unchanged.
        headerLayout.setIsNoticeChecked(if (hasCoupon) checkMessage else false)
        headerLayout.setIsCouponSelected(if (!hasCoupon) false else couponMessage)
        buttonLayout.setDefaultCoupon(if (!hasCoupon) null else defaultCoupon)
        buttonLayout.setNoticeChecked(if (!hasCoupon) false else checkMessage)
        return Unit
    }
}
