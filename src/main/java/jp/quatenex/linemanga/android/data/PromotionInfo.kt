/*
 * Holds a promotion whose reward tiers depend on how much is spent, read from JSON by Gson, and
 * turns a purchase total into a progress state and a rate. Each lookup sorts the rewards by
 * threshold again. The current tier is the highest threshold at or below the total, and the next
 * tier is the lowest threshold above it. promotionRate calls promotionProgress, which combines the
 * apply flag, the isEnable check against the maximum price and the book count with those two
 * lookups.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.purchase.GarriFenCouponList

data class PromotionInfo(
    @SerializedName("promotion_id")
    val promotionId: Int?,
    @SerializedName("title")
    val title: String,
    @SerializedName("apply")
    val apply: Boolean,
    @SerializedName("rewards")
    val rewardInfo: List<RewardInfo>,
    @SerializedName("failed_book_id_list")
    val failedBookIdList: Set<String>?,
    @SerializedName("usable_coin_type")
    val usableCoinType: UsableCoinType,
    @SerializedName("coupons")
    var coupons: List<CouponInfo>?
) {

    fun existFailedBookId(bookId: String): Boolean {
        return failedBookIdList?.contains(bookId) == true
    }

    /**
     * Example: with thresholds 1000 and 3000, a total of 2000 gives the 1000 tier, and a total of
     * 500 gives null.
     */
    fun findCurrentRewardInfo(totalSellingPrice: Int): RewardInfo? {
        return rewardInfo
            .sortedByDescending { it.salesMoreThan }
            .firstOrNull { it.salesMoreThan <= totalSellingPrice }
    }

    /**
     * With the same thresholds, a total of 2000 gives the 3000 tier, and a total of 3000 or more
     * gives null.
     */
    fun findNextRewardInfo(totalSellingPrice: Int): RewardInfo? {
        return rewardInfo
            .sortedBy { it.salesMoreThan }
            .firstOrNull { it.salesMoreThan > totalSellingPrice }
    }

    val garriFenCouponList: GarriFenCouponList
        get() = GarriFenCouponList(coupons)

    /**
     * Returns true when any threshold is at or below maxSellingPrice, so the sort does not change
     * the result.
     */
    fun isEnable(maxSellingPrice: Int): Boolean =
        rewardInfo.sortedByDescending { it.salesMoreThan }
            .firstOrNull { it.salesMoreThan <= maxSellingPrice } != null

    fun isPaidOnlyCoinBack(): Boolean = usableCoinType == UsableCoinType.PAID

    fun promotionProgress(
        totalSellingPriceForCoinRefund: Int,
        maxSellingPrice: Int,
        purchaseBookCount: Int
    ): PromotionProgress {
        // A purchase of one book is never available, whatever the totals are.
        val available = apply && isEnable(maxSellingPrice) && purchaseBookCount > 1
        val currentRewardInfo = findCurrentRewardInfo(totalSellingPriceForCoinRefund)
        val nextRewardInfo = findNextRewardInfo(totalSellingPriceForCoinRefund)

        return when {
            !available -> PromotionProgress.NOT_AVAILABLE
            currentRewardInfo == null && nextRewardInfo == null -> PromotionProgress.NO_REWARD
            currentRewardInfo != null && nextRewardInfo == null -> PromotionProgress.MAX_RATE
            else -> PromotionProgress.HALF_WAY
        }
    }

    fun promotionRate(
        totalSellingPriceForCoinRefund: Int,
        maxSellingPrice: Int,
        purchaseBookCount: Int
    ): Int? {
        val currentRewardInfo = findCurrentRewardInfo(totalSellingPriceForCoinRefund)
        val nextRewardInfo = findNextRewardInfo(totalSellingPriceForCoinRefund)
        val promotionProgress = promotionProgress(
            totalSellingPriceForCoinRefund,
            maxSellingPrice,
            purchaseBookCount
        )
        return when (promotionProgress) {
            // HALF_WAY reports the rate of the next tier, the one still to be reached, while
            // MAX_RATE reports the rate of the tier already reached.
            PromotionProgress.HALF_WAY -> nextRewardInfo?.rate
            PromotionProgress.MAX_RATE -> currentRewardInfo?.rate
            else -> null
        }
    }
}
