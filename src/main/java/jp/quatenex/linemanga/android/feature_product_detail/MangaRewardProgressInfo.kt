/*
 * Holds one reward's progress: time left, incentive, event type, total and remaining counts, end
 * date and logging pairs.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import java.util.Date
import jp.quatenex.linemanga.android.data.MangaRewardEventType
import jp.quatenex.linemanga.android.data.MangaRewardIncentive

data class MangaRewardProgressInfo(
    val remainingTime: RemainingTime,
    val incentive: MangaRewardIncentive,
    val eventType: MangaRewardEventType,
    val total: Int,
    val remaining: Int,
    val endAt: Date,
    val logContext: Map<String, String>
) {
    /**
     * Time left is exactly one of four cases, so a `when` over it can be exhaustive.
     */
    sealed class RemainingTime {
        data object Expired : RemainingTime()

        data class Minutes(val minutes: Long) : RemainingTime()

        data class Hours(val hours: Long) : RemainingTime()

        data class Days(val days: Long) : RemainingTime()
    }
}
