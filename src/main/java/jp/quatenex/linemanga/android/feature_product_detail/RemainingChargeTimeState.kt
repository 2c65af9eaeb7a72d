/*
 * Sealed cases for a remaining charge time: two objects with no data (LessThanOneMinute, Zero) and
 * three data classes carrying minutes, hours, or both.
 */
package jp.quatenex.linemanga.android.feature_product_detail

sealed class RemainingChargeTimeState {

    object LessThanOneMinute : RemainingChargeTimeState()

    data class LessThanOneHour(val minutes: Int) : RemainingChargeTimeState()

    data class OnHour(val hours: Int) : RemainingChargeTimeState()

    data class Other(val hours: Int, val minutes: Int) : RemainingChargeTimeState()

    object Zero : RemainingChargeTimeState()
}
