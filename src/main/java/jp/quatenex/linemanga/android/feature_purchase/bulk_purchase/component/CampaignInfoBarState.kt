/*
 * Visibility flags, reward count and tap callbacks that CampaignInfoBar reads to choose and wire
 * up its bars.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.runtime.Immutable

@Immutable
data class CampaignInfoBarState(
    val isShowCoinBackNoticeBar: Boolean,
    val isShowPromotionInfoArea: Boolean,
    val promotionRewardCount: Int,
    val onClickCoinBackNoticeBar: () -> Unit,
    val onClickPromotionInfoBar: () -> Unit
)
