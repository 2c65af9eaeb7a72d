/*
 * Pairs a purchased book with its commit result and reads any reward promotion from that result.
 */
package jp.quatenex.linemanga.android.data.purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.CommitResult

data class PurchaseResult(
    val book: Book,
    val commitResult: CommitResult
) {
    fun hasRewardPromotion(): Boolean {
        return this.commitResult.rewardPromotion != null
    }

    fun getReward(): Int {
        // Falls back to 0 when there is no promotion.
        return this.commitResult.rewardPromotion?.reward ?: 0
    }
}
