/*
 * Gson model of a purchase commit result; each property is bound to the snake_case JSON key named
 * in its SerializedName annotation.
 */
package jp.quatenex.linemanga.android.data.purchase

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.CommitResult
import jp.quatenex.linemanga.android.data.reward.RewardPromotion

/**
 * Mission stickers and reward promotion may be null, but purchasedBooks is non-null and may be
 * empty.
 */
data class CommitResult2(
    @SerializedName("product_id") val productId: String,
    @SerializedName("is_periodic") val isPeriodic: Boolean,
    @SerializedName("mission_stickers") val missionStickers: List<CommitResult.CommitResultMissionSticker>?,
    @SerializedName("reward_promotion") val rewardPromotion: RewardPromotion?,
    @SerializedName("purchased_books") val purchasedBooks: List<PurchasedBooks>
)
