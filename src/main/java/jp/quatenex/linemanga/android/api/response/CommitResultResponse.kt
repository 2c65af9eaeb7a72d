/*
 * Response to a purchase commit, whose Result holds first-purchase flags, genre and mission
 * sticker lists, a DRM type and a reward promotion, and converts itself through toCommitResult
 * into the CommitResult model.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.CommitResult
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.reward.RewardPromotion

data class CommitResultResponse constructor(
        val result: Result?
) : ApiResponse() {

    data class Result constructor(
            @SerializedName("first_purchase")
            val firstPurchase: Boolean,
            @SerializedName("first_purchased_book")
            val firstPurchasedBook: Boolean,
            @SerializedName("custom_genres")
            val customGenres: List<CommitResult.Genre>?,
            @SerializedName("drm_type")
            val drmType: ViewerDrmType?,
            @SerializedName("mission_stickers")
            val missionStickers: List<CommitResult.CommitResultMissionSticker>?,
            @SerializedName("reward_promotion")
            val rewardPromotion: RewardPromotion?
    ) {
        /** The same values in the CommitResult form the purchase listeners take. */
        fun toCommitResult(): CommitResult {
            // Each call builds a new CommitResult, so two calls never return the same instance.
            val commitResult = CommitResult()
            // The also block fills the new nested Result in place and then returns it, so the
            // assignment receives the populated object.
            commitResult.result = CommitResult.Result().also {
                it.firstPurchase = firstPurchase
                it.firstPurchasedBook = firstPurchasedBook
                // A null list adds nothing; a non-null list is appended with addAll onto whatever
                // the new Result's list already holds.
                customGenres?.let { genres -> it.customGenres.addAll(genres) }
                missionStickers?.let { stickers -> it.mCommitResultMissionStickers.addAll(stickers) }
                it.rewardPromotion = rewardPromotion
            }
            return commitResult
        }
    }
}
