/*
 * Holds immutable coupon notice text for display; by default there is no coupon, no prefix, and an
 * empty message.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

import androidx.compose.runtime.Immutable

@Immutable
data class IntegratedProductCouponNotice(
    val hasCoupon: Boolean = false,
    val noticeMessagePrefix: String? = null,
    val noticeMessage: String = "",
)
