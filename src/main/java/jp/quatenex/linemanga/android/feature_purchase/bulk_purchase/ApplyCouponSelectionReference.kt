/*
 * Records the user's coupon choice in the bulk purchase popup and applies it to the purchase
 * confirm dialog. The view model's mutable UI state holds that dialog. The selected item and the
 * optional default item are each reduced to their coupon info, which is null for the no-coupon
 * item. The product id and both coupon ids then go to both analytics services under the same
 * screen, menu and click target. The confirm dialog state is rebuilt only after logging.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

import kotlinx.coroutines.flow.update

/**
 * 選択したクーポンを適用する参照。
 */
class ApplyCouponSelectionReference(
    private val viewModel: BookGarriFenViewModel
) : (CouponSelectorItem, CouponSelectorItem?) -> Unit {
    override fun invoke(
        selectedCouponSelectorItem: CouponSelectorItem,
        defaultCouponSelectorItem: CouponSelectorItem?
    ) {
        // A missing default and a default of NoUseCouponItem both give a null id, so the logged
        // event cannot tell the two apart.
        val defaultCoupon = when (defaultCouponSelectorItem) {
            is CouponSelectorItem.CouponPercentItem -> defaultCouponSelectorItem.couponInfo
            CouponSelectorItem.NoUseCouponItem -> null
            null -> null
        }
        // The selected item is never null, so only the no-coupon case yields null here.
        val selectedCoupon = when (selectedCouponSelectorItem) {
            is CouponSelectorItem.CouponPercentItem -> selectedCouponSelectorItem.couponInfo
            CouponSelectorItem.NoUseCouponItem -> null
        }
        val defaultCouponId = defaultCoupon?.id
        val selectCouponId = selectedCoupon?.id
        val productId = viewModel.productId

        // クーポン選択完了のタップイベントを送信する
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "popup_bulk_purchase")
        builder.putValue("menu", "popup_bulk_purchase")
        builder.putValue("product_id", productId)
        builder.setDefaultCouponId(defaultCouponId)
        builder.setSelectCouponId(selectCouponId)
        builder.putValue("click_target", "coupon_select_finish")
        LineAnalyticsUtil.sendEvent(builder.params)
        // This sends the same tap as the event above, through the second analytics service, with
        // the same three ids.
        WebtoonAnalytics.logClick(
            "popup_bulk_purchase",
            "popup_bulk_purchase",
            "coupon_select_finish"
        ) {
            productId(productId)
            defaultCouponId(defaultCouponId)
            selectCouponId(selectCouponId)
        }

        // If no confirm dialog is showing, the state stays null and the selection is dropped;
        // update retries the copy if another writer changes the state concurrently.
        viewModel.mutableUiState.update { state ->
            state.copy(
                showingPurchaseConfirmDialogState = state.showingPurchaseConfirmDialogState
                    ?.let { PurchaseConfirmDialogState.withSelectedCouponItem(it, selectedCouponSelectorItem) }
            )
        }
    }
}
