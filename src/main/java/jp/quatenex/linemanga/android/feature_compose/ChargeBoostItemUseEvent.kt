/*
 * Outcomes of using an item: success with the boosted hours, or a failure.
 */
package jp.quatenex.linemanga.android.feature_compose

sealed class ChargeBoostItemUseEvent {
    data class UseResult(val boostedHours: Int) : ChargeBoostItemUseEvent()
    data class Error(val throwable: Throwable) : ChargeBoostItemUseEvent()
}
