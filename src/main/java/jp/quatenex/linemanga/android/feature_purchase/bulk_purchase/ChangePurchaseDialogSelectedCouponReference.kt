package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem

/**
 * Forwards both coupons unchanged. The first (previous) may be null and is passed through as is.
 */
class ChangePurchaseDialogSelectedCouponReference(private val viewModel: PeriodicGarriFenViewModel) : (CouponSelectorItem?, CouponSelectorItem) -> Unit {
    override fun invoke(p1: CouponSelectorItem?, p2: CouponSelectorItem) {
        viewModel.changePurchaseDialogSelectedCoupon(p1, p2)
    }
}
