/*
 * Wraps a CommitResult2 as an ApiResponse and rebuilds it in the older CommitResult shape, copying
 * stickers, purchase flags and reward promotion.
 */
package jp.quatenex.linemanga.android.data.purchase

import jp.quatenex.linemanga.android.data.CommitResult
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class CommitResult2Response(val result: CommitResult2) : ApiResponse() {

    /**
     * CommitResultフォーマットに変換して返す
     * @return CommitResult
     */
    fun toCommitResult(): CommitResult {
        val result = CommitResult()
        // Only the first purchased book supplies the flags, so an empty list makes both flags
        // false.
        val purchasedBooks = this.result.purchasedBooks.firstOrNull()
        result.result = CommitResult.Result().apply {
            // A null sticker list adds nothing instead of failing.
            mCommitResultMissionStickers.addAll(this@CommitResult2Response.result.missionStickers ?: emptyList())
            firstPurchasedBook = purchasedBooks?.firstPurchasedBook ?: false
            firstPurchase = purchasedBooks?.firstPurchase ?: false
            rewardPromotion = this@CommitResult2Response.result.rewardPromotion
        }
        return result
    }
}
