/*
 * Holds the values the bulk purchase footer is drawn from; as a data class marked @Immutable,
 * Compose can treat it as stable and skip recomposing when an equal instance arrives.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.runtime.Immutable

@Immutable
data class GarriFenFooterState(
    val isPeriodic: Boolean,
    val isPurchasable: Boolean,
    val totalRegularPrice: Int,
    val totalSellingPrice: Int,
    val checkedBookCount: Int,
    val totalBookCount: Int,
    val shortageCoinForRewardGain: Int,
    val rewardRate: Int?,
    val rewardCoin: Int,
    val isShowRewardPrefix: Boolean,
    val couponInfoText: String?,
    val couponDiscountValue: Int?,
)
