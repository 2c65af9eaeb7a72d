/*
 * Holds the boost-item screen state and turns a chosen item count into a remaining-charge-time
 * category. By default, usingItemCount is the remaining hours rounded up and capped at
 * maximumUsableItemCount, so 5400 s gives 2.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlin.math.max

data class ChargeBoostItemUseUiState(
    val maximumUsableItemCount: Int = 0,
    val remainingChargeTime: Int = 0,
    val dailyMaximumUsableItemCount: Int = 0,
    val inPossessionItemCount: Int = 0,
    val canBoostByFriendRecommend: Boolean = false,
    val nextEpisodeIsPaidEpisode: Boolean = false,
    val usingItemCount: Int = minOf(
        maximumUsableItemCount,
        (remainingChargeTime + 3599) / 3600,
    ),
    val loading: Boolean = false,
    val using: Boolean = false,
    val productIsCharged: Boolean = false,
    val notEnoughItem: Boolean = false,
    val hasNoItem: Boolean = false,
    val notTargetProduct: Boolean = false,
    val events: List<ChargeBoostItemUseEvent> = emptyList(),
) {
    // Remaining time (in seconds) after each item shortens it by one hour
    fun remainingChargeTimeState(itemCount: Int): RemainingChargeTimeState {
        // This goes negative when the items cover more than the remaining time; Kotlin's
        // truncating / and % then give negative parts, max clamps them to 0, and the result is
        // Zero.
        val reducedTime = remainingChargeTime - itemCount * 3600
        val hours = max(0, reducedTime / 3600)
        val minutes = max(0, (reducedTime % 3600) / 60)
        val seconds = max(0, reducedTime % 60)

        return if (hours == 0 && minutes == 0 && seconds == 0) {
            RemainingChargeTimeState.Zero
        } else if (hours == 0 && minutes == 0) {
            RemainingChargeTimeState.LessThanOneMinute
        } else if (hours == 0) {
            // For example, 5400 s minus one item leaves 1800 s, giving LessThanOneHour(30).
            RemainingChargeTimeState.LessThanOneHour(minutes)
        } else if (minutes == 0) {
            // Leftover seconds are dropped here, so 7230 s gives OnHour(2).
            RemainingChargeTimeState.OnHour(hours)
        } else {
            RemainingChargeTimeState.Other(hours, minutes)
        }
    }
}
