/*
 * Models the coupon selector's two choices: no coupon, or an item wrapping a CouponInfo.
 */
package jp.quatenex.linemanga.android.feature_purchase

import jp.quatenex.linemanga.android.data.api.CouponInfo

sealed class CouponSelectorItem {
    data object NoUseCouponItem : CouponSelectorItem()
    data class CouponPercentItem(val couponInfo: CouponInfo) : CouponSelectorItem()
}
