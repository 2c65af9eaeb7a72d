/*
 * Holds the charge boost item screen's state, with remaining charge time in seconds.
 * remainingTimeStateAt classifies the time that would still remain after a given number of hours.
 */
package jp.quatenex.linemanga.android.feature_compose

import kotlin.math.max

data class ChargeBoostItemUseUiState(
  val maximumUsableItemCount: Int = 0,
  val remainingChargeTime: Int = 0, // seconds
  val canBoostByFriendRecommend: Boolean = false,
  val nextEpisodeIsPaidEpisode: Boolean = false,
  val usingItemCount: Int = defaultUsingItemCount(maximumUsableItemCount, remainingChargeTime),
  val loading: Boolean = false,
  val using: Boolean = false,
  val productIsCharged: Boolean = false,
  val notEnoughItem: Boolean = false,
  val hasNoItem: Boolean = false,
  val notTargetProduct: Boolean = false,
  val events: List<ChargeBoostItemUseEvent> = emptyList(),
) {
  fun remainingTimeStateAt(hours: Int): RemainingChargeTimeState {
    val hodPartInSecond = hours * 60 * 60
    // Each part comes from the remaining time minus hours * 3600. For example, 5400 seconds at 1
    // hour leaves 1800, giving LessThanOneHour(30). A negative difference gives parts that are at
    // most 0, so max turns every part into 0 and the result is Zero.
    val absoluteHours = max(0, (this.remainingChargeTime - hodPartInSecond) / 3600)
    val absoluteMinutes = max(0, ((this.remainingChargeTime - hodPartInSecond) % 3600) / 60)
    val absoluteSeconds = max(0, (this.remainingChargeTime - hodPartInSecond) % 60)
    return when {
      absoluteHours == 0 && absoluteMinutes == 0 && absoluteSeconds == 0 -> RemainingChargeTimeState.Zero
      absoluteHours == 0 && absoluteMinutes == 0 -> RemainingChargeTimeState.LessThanOneMinute
      absoluteHours == 0 -> RemainingChargeTimeState.LessThanOneHour(absoluteMinutes)
      absoluteMinutes == 0 -> RemainingChargeTimeState.OnHour(absoluteHours)
      else -> RemainingChargeTimeState.Other(absoluteHours, absoluteMinutes)
    }
  }
}
