/*
 * Updates purchase-confirm dialog bindings, chosen by branch. Branch 0 sets the purchase button
 * texts from two coin amounts, and any other branch sets the header's notice and coupon states
 * from three flags.
 */
package app.analytics

import android.content.Context
import android.widget.TextView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.ui_core.databinding.CoinPurchaseShortageConfirmButtonBinding
import jp.quatenex.linemanga.android.utils.Utils

class PurchaseConfirmTextBinder(val branch: Int) : (Any, Any, Any, Any) -> Any? {
    override fun invoke(first: Any, second: Any, third: Any, fourth: Any): Any? {
        when (branch) {
            0 -> {
                val context = first as Context
                val buttonLayout = second as CoinPurchaseShortageConfirmButtonBinding
                val purchaseCoins = third as Int
                val remainingBalance = fourth as Int
                PurchaseConfirmDialogHelper
                val purchaseText: TextView = buttonLayout.purchaseText
                purchaseText.setText(context.getString(R.string.purchase, Utils.formatNumber(remainingBalance)))
                // The coin text is filled only when the two amounts differ and purchaseCoins is
                // positive. purchaseCoins 300 with remainingBalance 500 shows 300, while 500 with
                // 500, or 0 with 500, gives an empty text.
                if (remainingBalance != purchaseCoins && purchaseCoins > 0) {
                    buttonLayout.setPurchaseCoinText(Utils.formatNumber(purchaseCoins))
                } else {
                    buttonLayout.setPurchaseCoinText("")
                }
                return Unit
            }
            else -> {
                val headerLayout = first as StorePurchaseConfirmExtraDialogBinding
                val checkMessage = second as Boolean
                val couponMessage = third as Boolean
                val hasCoupon = fourth as Boolean
                PurchaseConfirmDialogHelper
                headerLayout.setIsNoticeChecked(if (hasCoupon) checkMessage else false)
                // Unlike the layout binder, the coupon counts as selected only when all three
                // flags are true, so a false checkMessage also clears it.
                headerLayout.setIsCouponSelected(hasCoupon && checkMessage && couponMessage)
                return Unit
            }
        }
    }
}
