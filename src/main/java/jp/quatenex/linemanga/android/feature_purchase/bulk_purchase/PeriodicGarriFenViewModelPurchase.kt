/*
 * Handles the purchase tap in the periodic bulk purchase popup: inside viewModelScope it reads the
 * coupon and coin-back flags from the dialog state, reports the same click to two analytics
 * backends, and then either starts the purchase or sends the user to buy coins. The choice
 * compares ownCoin with totalSellingPrice, and equality counts as enough, so 300 coins against a
 * price of 300 goes to executePurchase while 299 opens the coin purchase flow.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.launch

fun PeriodicGarriFenViewModel.purchase(state: PurchaseConfirmDialogState) {
    viewModelScope.launch {
        // Only a percent-coupon selection yields a default coupon id; any other selected item, or
        // no selection, gives null.
        val selectedDefaultCouponId =
            (state.selectedCouponItem as? CouponSelectorItem.CouponPercentItem)?.couponInfo?.id
        val selectedCouponId = state.selectedCouponInfo?.id
        // Computed once here so both analytics calls below report the same coin-back flag.
        val isCoinBackBalloonShown = state.shouldShowCoinBackBalloon()
        val couponAvailable = state.coupons.isNotEmpty()

        // log start
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "popup_periodic_bulk_purchase")
        builder.putValue("menu", "popup_periodic_bulk_purchase")
        builder.putValue("product_id", productId)
        builder.setDefaultCouponId(selectedDefaultCouponId)
        builder.setSelectCouponId(selectedCouponId)
        builder.setCoinbaseAvailable(isCoinBackBalloonShown)
        builder.setCouponAvailable(couponAvailable)
        builder.putValue("click_target", "purchase")
        LineAnalyticsUtil.sendClickEvent(builder.params)
        WebtoonAnalytics.logClick(
            "popup_periodic_bulk_purchase",
            "popup_periodic_bulk_purchase",
            "purchase"
        ) {
            productId(productId)
            defaultCouponId(selectedDefaultCouponId)
            selectCouponId(selectedCouponId)
            putParam(isCoinBackBalloonShown, "coinback_available")
            couponAvailable(couponAvailable)
        }
        // log end

        if (state.ownCoin >= state.totalSellingPrice) {
            // enough coins, do purchase
            viewModelScope.launch(PeriodicGarriFenViewModelDoPurchaseExceptionHandler(this@purchase)) { executePurchase(state) }
        } else {
            // not enough coins, ask for more
            PeriodicGarriFenViewModelOpenCoinPurchase1(this@purchase, state).invoke()
        }
    }
}
