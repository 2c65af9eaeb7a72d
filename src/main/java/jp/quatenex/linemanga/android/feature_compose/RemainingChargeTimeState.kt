/*
 * Sealed states describe a remaining charge time: two cases without fields, a minutes-only case,
 * an hours-only case and an hours-plus-minutes case.
 */
package jp.quatenex.linemanga.android.feature_compose

sealed class RemainingChargeTimeState {
    object Zero : RemainingChargeTimeState()

    object LessThanOneMinute : RemainingChargeTimeState()

    data class LessThanOneHour(val minutes: Int) : RemainingChargeTimeState()

    data class OnHour(val hours: Int) : RemainingChargeTimeState()

    data class Other(val hours: Int, val minutes: Int) : RemainingChargeTimeState()

}
