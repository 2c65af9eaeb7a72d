/*
 * Applies a coupon choice to the purchase confirmation dialog. It works out the price for the
 * chosen coupon and passes it, with the regular price, to the price updater. For periodic
 * purchases it also switches the header and refreshes the buttons. When a percent coupon yields no
 * discount price, the selling price is shown instead and an error is logged.
 */
package app.analytics

import android.content.Context
import app.ui.keys.ItemKeyFunction
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.databinding.CoinPurchaseShortageConfirmButtonBinding
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector.CouponSelectorItem

class CouponPurchaseConfirmAction(
    private val updatePriceAction: CouponPriceUpdater,
    private val headerVisibilityAction: ItemKeyFunction,
    private val buttonUpdateAction: ImpressionLogAction
) {
    operator fun invoke(
        context: Context,
        headerLayout: StorePurchaseConfirmExtraDialogBinding,
        buttonLayout: CoinPurchaseShortageConfirmButtonBinding,
        purchaseBookList: List<Book>,
        item: CouponSelectorItem?,
        isPeriodic: Boolean,

        regularPrice: Int,
        sellingPrice: Int,
        isEnableCoinBack: Boolean,
        isAfterCharge: Boolean?,
        periodicCoinBackAmount: Int?
    ) {
        // A null selection changes nothing: the price, header and buttons are all left as they
        // are.
        if (item == null) return
        // isNoUse is true only for the no-use item and decides the periodic header and button
        // state below.
        val isNoUse = when (item) {
            is CouponSelectorItem.CouponPercentItem -> {
                val percentCoupon = item.couponInfo
                // Null means the coupon gives no valid price for this list of books.
                val discountPrice = percentCoupon.getCouponDiscountPrice(purchaseBookList)

                if (discountPrice != null) {
                    updatePriceAction(context, buttonLayout, regularPrice, discountPrice)
                } else {
                    updatePriceAction(context, buttonLayout, regularPrice, sellingPrice)
                    // The book ids and coupon info are logged so the failing combination can be
                    // traced, while the dialog still shows the selling price.
                    NeloUtil.logThrowable(
                        NeloUtil.NeloDebugLevel.ERROR, Exception("CouponSelectError"), "Invalid Coupon Discount Price [purchaseBookList: ${
                            purchaseBookList.map { it.id }
                        }, coupon info: $percentCoupon]"
                    )
                }
                // A percent coupon counts as used even when its discount price could not be
                // computed.
                false
            }

            is CouponSelectorItem.NoUseCouponItem -> {
                updatePriceAction(context, buttonLayout, regularPrice, sellingPrice)
                true
            }
        }

        // Non-periodic purchases only get the price update, so their header and buttons are
        // untouched.
        if (isPeriodic) {
            if (isNoUse) {
                headerVisibilityAction(headerLayout, false)
                // The last argument mirrors isNoUse, so the header is hidden exactly when this is
                // true.
                buttonUpdateAction(headerLayout, buttonLayout, isEnableCoinBack, isAfterCharge, periodicCoinBackAmount, true)
            } else {
                headerVisibilityAction(headerLayout, true)
                buttonUpdateAction(headerLayout, buttonLayout, isEnableCoinBack, isAfterCharge, periodicCoinBackAmount, false)
            }
        }
    }
}
