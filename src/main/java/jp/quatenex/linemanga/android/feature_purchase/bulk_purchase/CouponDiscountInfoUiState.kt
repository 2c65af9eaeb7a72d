/*
 * Display state for a coupon discount. @Immutable lets Compose skip recomposing when an equal
 * instance arrives.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.runtime.Immutable

@Immutable
data class CouponDiscountInfoUiState(
    val price: Int,
    val infoText: String,
)
