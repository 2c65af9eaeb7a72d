/*
 * Handles a press on a buy or rental button for a periodic book. It first requires token
 * verification on the main thread, then prices the pending request's book: a coupon's discount
 * price when a coupon is given, the postpaid amount otherwise. When the current coin balance
 * covers that price, a Buy or Rental press posts a pre-commit event that carries whether
 * confirmation is needed, while any other button type is logged and clears the pending request.
 * When coins fall short, the pending request remembers the pressed button and coupon, and a
 * coin-charge event is posted.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.PeriodicCoinBack
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.purchase.PurchaseType
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.purchase.PurchasePopupButtonBehavior.PurchasePopupButtonType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ボタンが押された時の処理
 */
suspend fun PeriodicPurchaseViewModel.handleBuyOrRentalButtonPressedBody(
    coupon: CouponInfo?,
    purchaseType: PurchasePopupButtonType, // 購入ボタンが押されたのか、レンタルボタンが押されたのかチェック
    postpaidAmount: Int?,
    currentCoin: Int,
    periodicCoinBack: PeriodicCoinBack?,
) {
    // verifyToken runs on Dispatchers.Main; a false result ends the handling here, with nothing
    // posted and the pending request left as it is.
    val isBioAuthEnabled = withContext(Dispatchers.Main) {
        verifyToken()
    }

    val isBinding = !isBioAuthEnabled
    if (isBinding) return

    val pendingRequest = pendingRequest
    val book = pendingRequest?.book ?: return

    // With a coupon, Buy and Rental use the coupon's buy or rental discount price; any other
    // button type, or no coupon, falls back to postpaidAmount.
    val discountPrice = if (coupon != null) {
        if (purchaseType == PurchasePopupButtonType.Buy) {
            coupon.getCouponDiscountPrice(book)
        } else if (purchaseType == PurchasePopupButtonType.Rental) {
            coupon.getCouponDiscountRentalPrice(book)
        } else {
            postpaidAmount
        }
    } else {
        postpaidAmount
    }

    // A null price counts as 0, so it always passes the balance check; for example, a null
    // postpaidAmount with 0 coins still counts as enough.
    val price = discountPrice ?: 0

    // Equal is enough: a price of 100 with 100 coins goes on to the pre-commit path.
    val hasSufficientFunds = price <= currentCoin
    if (hasSufficientFunds) {
        when (purchaseType) {
            is PurchasePopupButtonType.Buy,
            is PurchasePopupButtonType.Rental -> {}

            else -> {
                NeloUtil.log(
                    NeloUtil.NeloDebugLevel.WARN,
                    "PeriodicPurchaseViewModel.handleBuyOrRentalButtonPressed",
                    "This is a button type that does not perform any action here. buttonType:$purchaseType"
                )
                this.pendingRequest = null
                return
            }
        }

        val type = when (purchaseType) {
            PurchasePopupButtonType.Buy -> PurchaseType.BUY
            PurchasePopupButtonType.Rental -> PurchaseType.RENTAL
            else -> null
        }
        // The confirmation flag is read from preferences and defaults to true when never set.
        if (type != null) {
            // 購入確認ダイアログを表示する
            val isConfirm =
                prefUtils.preferences.getBoolean("PREF_KEY_SHOWE_PERIODIC_PURCHASE_CONFIRM", true)
            val request = this.pendingRequest
            if (request != null) {
                // The event's sellingPrice carries the computed price, not the raw argument.
                // Nothing is posted when the pending request is null.
                preCommitPurchaseEvent.postEvent(
                    PeriodicPurchaseEvent.PreCommitPurchase(
                        confirmNeeded = isConfirm,
                        productId = request.product.id,
                        book = request.book,
                        purchaseType = type,
                        sellingPrice = price,
                        coinBack = periodicCoinBack,
                        selectCoupon = coupon,
                    )
                )
            }
        }
    } else {
        // 購入するコインが足りない場合はチャージ画面へ
        this.pendingRequest = this.pendingRequest
            ?.copy(
                lastSelectedButton = purchaseType,
                lastSelectedCouponInfo = coupon,
            )

        // The charge event carries the computed price and the current balance; if there was no
        // pending request, the copy stays null and nothing is posted.
        this.pendingRequest?.let {
            openCoinChargeEvent.postEvent(
                PeriodicPurchaseEvent.OpenCoinCharge(
                    requestId = it.requestId,
                    productId = it.product.id,
                    bookId = it.book.id,
                    sellingPrice = price,
                    coinBalance = currentCoin,
                ),
            )
        }
    }
}
