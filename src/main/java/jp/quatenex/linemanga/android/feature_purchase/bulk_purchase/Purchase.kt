package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.launch

/**
 * Sends the purchase click to both analytics pipelines with the same values, then either buys
 * directly or routes to coin purchase.
 */
private suspend fun purchase(
    viewModel: BookGarriFenViewModel,
    dialogState: PurchaseConfirmDialogState
) {
    val productId = viewModel.productId
    // Only a percent-type default coupon supplies the coinback item id. Any other type leaves it
    // null.
    val coinbaseItemId = (dialogState.defaultCouponItem as? CouponSelectorItem.CouponPercentItem)?.couponInfo?.id
    val couponId = dialogState.selectedCouponInfo?.id
    val balloonVisible = dialogState.shouldShowCoinBackBalloon()
    val couponAvailable = dialogState.coupons.isNotEmpty()

    val builder = LineAnalyticsUtil.ParamBuilder()
    builder.add("screen", "popup_bulk_purchase")
    builder.add("menu", "popup_bulk_purchase")
    builder.add("product_id", productId)
    builder.coinbackItemId(coinbaseItemId)
    builder.couponId(couponId)
    builder.balloonVisible(balloonVisible)
    builder.couponAvailable(couponAvailable)
    builder.add("click_target", "purchase")
    LineAnalyticsUtil.sendClickEvent(builder.params)
    WebtoonAnalytics.logClickEvent("popup_bulk_purchase", "popup_bulk_purchase", "purchase") {
        productId(productId)
        coinbackItemId(coinbaseItemId)
        couponId(couponId)
        balloonVisible(balloonVisible)
        couponAvailable(couponAvailable)
    }

    // Enough coins: buy right away; otherwise send the user to the coin purchase screen.
    if (dialogState.ownCoin >= dialogState.totalSellingPrice) {
        // An exact balance (ownCoin equal to the price) also buys directly. Only this path
        // installs doPurchaseExceptionHandler.
        viewModel.viewModelScope.launch(viewModel.doPurchaseExceptionHandler) {
            viewModel.doPurchaseInternal(dialogState)
        }
    } else {
        viewModel.viewModelScope.launch {
            openCoinPurchase(viewModel, dialogState)
        }
    }
}
