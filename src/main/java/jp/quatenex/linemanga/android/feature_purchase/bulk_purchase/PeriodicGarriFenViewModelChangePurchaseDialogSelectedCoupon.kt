/*
 * Handles a coupon change in the purchase confirm dialog. It sends a click event to both
 * LineAnalyticsUtil and WebtoonAnalytics with the product id and the previous and new coupon ids.
 * It then puts the new coupon item into the dialog state.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun PeriodicGarriFenViewModel.changePurchaseDialogSelectedCoupon(
    previouslySelectedCouponItem: CouponSelectorItem?,
    newlySelectedCouponItem: CouponSelectorItem,
) {
    viewModelScope.launch {
        // Only a CouponPercentItem carries couponInfo; any other item type yields a null coupon
        // and so a null id, e.g. switching to a non-percent item logs a null selected coupon id.
        val previouslySelectedCoupon = (previouslySelectedCouponItem as? CouponSelectorItem.CouponPercentItem)?.couponInfo
        val newlySelectedCoupon = (newlySelectedCouponItem as? CouponSelectorItem.CouponPercentItem)?.couponInfo
        val previouslySelectedCouponId = previouslySelectedCoupon?.id
        val selectedCouponId = newlySelectedCoupon?.id
        // Reads the lateinit productId, so this must run only after the ViewModel has set it.
        val productId = this@changePurchaseDialogSelectedCoupon.productId
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.putValue("screen", "popup_periodic_bulk_purchase")
        paramBuilder.putValue("menu", "popup_periodic_bulk_purchase")
        paramBuilder.putValue("product_id", productId)
        paramBuilder.put("previous_coupon_id", previouslySelectedCouponId)
        paramBuilder.setSelectCouponId(selectedCouponId)
        paramBuilder.putValue("click_target", "coupon_select_finish")
        LineAnalyticsUtil.sendClickEvent(paramBuilder.params)
        WebtoonAnalytics.logClick(
            "popup_periodic_bulk_purchase",
            "popup_periodic_bulk_purchase",
            "coupon_select_finish",
        ) {
            productId(productId)
            putParam(previouslySelectedCouponId, "previous_coupon_id")
            selectCouponId(selectedCouponId)
        }
        // When no dialog is showing, the state stays null, so a late coupon change does not reopen
        // the dialog.
        mutableUiState.update { uiState ->
            uiState.copy(
                showingPurchaseConfirmDialogState = uiState.showingPurchaseConfirmDialogState?.let {
                    PurchaseConfirmDialogState.withSelectedCouponItem(it, newlySelectedCouponItem)
                },
            )
        }
    }
}
