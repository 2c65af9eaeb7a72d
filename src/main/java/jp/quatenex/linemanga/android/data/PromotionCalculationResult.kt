/*
 * Result of a promotion calculation: a coinback amount, plus the flag read from
 * is_paid_coin_promotion.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class PromotionCalculationResult(
  @SerializedName("coinback_amount") val coinbackAmount: Int,
  @SerializedName("is_paid_coin_promotion") val isPaidCoinPromotion: Boolean,
)
