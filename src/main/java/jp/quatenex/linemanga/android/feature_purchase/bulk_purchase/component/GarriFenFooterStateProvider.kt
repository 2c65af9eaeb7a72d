/*
 * Feeds fixed GarriFenFooterState samples to Compose previews through PreviewParameterProvider,
 * with one preview for each element of values. The samples set small totals beside extreme ones,
 * such as 1,111,111,111 reward coins, 9999 checked books and prices of 12345, so each case can be
 * viewed side by side. Only the last two set couponDiscountValue and couponInfoText; every other
 * sample leaves both null.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Order of the samples: first a periodic, non-purchasable state with 9999 of 9999 books checked
 * and no reward; then 1 of 2 books at 10 regular and 5 selling with a rate of 50 and 1 coin short;
 * then the same state with 1,111,111,111 coins both short and gained; then 9999 books with a rate
 * of 30, no shortage and 1,111,111,111 reward coins.
 */
class GarriFenFooterStateProvider : PreviewParameterProvider<GarriFenFooterState> {
    /**
     * Samples five and six repeat three and four with isShowRewardPrefix set to true. The last two
     * set a couponDiscountValue of 30 on a regular total of 8000 and a selling total of 5600,
     * which is 8000 less 30%, and differ only in couponInfoText: a short label versus a longer
     * text.
     */
    override val values: Sequence<GarriFenFooterState> = sequenceOf(
        GarriFenFooterState(
            isPeriodic = true,
            isPurchasable = false,
            totalRegularPrice = 12345,
            totalSellingPrice = 12345,
            checkedBookCount = 9999,
            totalBookCount = 9999,
            shortageCoinForRewardGain = 0,
            rewardRate = null,
            rewardCoin = 0,
            isShowRewardPrefix = false,
            couponDiscountValue = null,
            couponInfoText = null
        ),
        GarriFenFooterState(
            isPeriodic = false,
            isPurchasable = true,
            totalRegularPrice = 10,
            totalSellingPrice = 5,
            checkedBookCount = 1,
            totalBookCount = 2,
            shortageCoinForRewardGain = 1,
            rewardRate = 50,
            rewardCoin = 1,
            isShowRewardPrefix = false,
            couponDiscountValue = null,
            couponInfoText = null
        ),
        GarriFenFooterState(
            isPeriodic = false,
            isPurchasable = true,
            totalRegularPrice = 10,
            totalSellingPrice = 5,
            checkedBookCount = 1,
            totalBookCount = 2,
            shortageCoinForRewardGain = 1_111_111_111,
            rewardRate = 50,
            rewardCoin = 1_111_111_111,
            isShowRewardPrefix = false,
            couponDiscountValue = null,
            couponInfoText = null
        ),
        GarriFenFooterState(
            isPeriodic = false,
            isPurchasable = true,
            totalRegularPrice = 12345,
            totalSellingPrice = 12345,
            checkedBookCount = 9999,
            totalBookCount = 9999,
            shortageCoinForRewardGain = 0,
            rewardRate = 30,
            rewardCoin = 1_111_111_111,
            isShowRewardPrefix = false,
            couponDiscountValue = null,
            couponInfoText = null
        ),
        GarriFenFooterState(
            isPeriodic = false,
            isPurchasable = true,
            totalRegularPrice = 10,
            totalSellingPrice = 5,
            checkedBookCount = 1,
            totalBookCount = 2,
            shortageCoinForRewardGain = 1_111_111_111,
            rewardRate = 50,
            rewardCoin = 1_111_111_111,
            isShowRewardPrefix = true,
            couponDiscountValue = null,
            couponInfoText = null
        ),
        GarriFenFooterState(
            isPeriodic = false,
            isPurchasable = true,
            totalRegularPrice = 12345,
            totalSellingPrice = 12345,
            checkedBookCount = 9999,
            totalBookCount = 9999,
            shortageCoinForRewardGain = 0,
            rewardRate = 30,
            rewardCoin = 1_111_111_111,
            isShowRewardPrefix = true,
            couponDiscountValue = null,
            couponInfoText = null
        ),
        GarriFenFooterState(
            isPeriodic = false,
            isPurchasable = true,
            totalRegularPrice = 8000,
            totalSellingPrice = 5600,
            checkedBookCount = 1,
            totalBookCount = 9999,
            shortageCoinForRewardGain = 0,
            rewardRate = null,
            rewardCoin = 0,
            isShowRewardPrefix = false,
            couponDiscountValue = 30,
            couponInfoText = "30%OFF"
        ),
        GarriFenFooterState(
            isPeriodic = false,
            isPurchasable = true,
            totalRegularPrice = 8000,
            totalSellingPrice = 5600,
            checkedBookCount = 1,
            totalBookCount = 9999,
            shortageCoinForRewardGain = 0,
            rewardRate = null,
            rewardCoin = 0,
            isShowRewardPrefix = false,
            couponDiscountValue = 30,
            couponInfoText = "クーポン利用で30%OFF"
        )
    )
}
