/*
 * Handles the purchase tap in the bulk purchase confirmation popup. It first sends the click to
 * both analytics services with the product, coupon and coin-back context. It then either buys at
 * once or opens coin purchase. A direct purchase runs doPurchase in viewModelScope under
 * PurchaseExceptionHandler, while the coin purchase path is launched without that handler.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.launch

internal fun BookGarriFenViewModel.purchase(
    dialogState: PurchaseConfirmDialogState
) {
    val viewModel = this
    val productId = viewModel.productId
    // Only a default coupon of the percent kind yields an id; any other default coupon leaves this
    // null.
    val coinbaseItemId = (dialogState.defaultCouponItem as? CouponSelectorItem.CouponPercentItem)?.couponInfo?.id
    val couponId = dialogState.selectedCouponInfo?.id
    val balloonVisible = dialogState.shouldShowCoinBackBalloon()
    val couponAvailable = dialogState.coupons.isNotEmpty()

    val builder = LineAnalyticsUtil.ParamBuilder()
    builder.add("screen", "popup_bulk_purchase")
    builder.add("menu", "popup_bulk_purchase")
    builder.add("product_id", productId)
    builder.setDefaultCouponId(coinbaseItemId)
    builder.setSelectCouponId(couponId)
    builder.setCoinbaseAvailable(balloonVisible)
    builder.setCouponAvailable(couponAvailable)
    builder.add("click_target", "purchase")
    LineAnalyticsUtil.sendClickEvent(builder.params)
    // The same values are sent again in the Webtoon format, with the balloon flag under the
    // coinback_available key.
    WebtoonAnalytics.logClick("popup_bulk_purchase", "popup_bulk_purchase", "purchase") {
        productId(productId)
        defaultCouponId(coinbaseItemId)
        selectCouponId(couponId)
        putParam(balloonVisible, "coinback_available")
        couponAvailable(couponAvailable)
    }

    // Enough coins: buy right away; otherwise send the user to the coin purchase screen.
    if (dialogState.ownCoin >= dialogState.totalSellingPrice) {
        // A balance equal to the total counts as enough, so 300 coins against a 300 price buys
        // directly.
        viewModel.viewModelScope.launch(PurchaseExceptionHandler(viewModel)) {
            viewModel.doPurchase(dialogState)
        }
    } else {
        viewModel.viewModelScope.launch {
            openCoinPurchase(viewModel, dialogState)
        }
    }
}
