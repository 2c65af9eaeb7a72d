/*
 * Outcomes of using charge boost items: hours gained, or the thrown failure.
 */
package jp.quatenex.linemanga.android.feature_product_detail

sealed class ChargeBoostItemUseEvent {
    data class UseResult(val boostedHours: Int) : ChargeBoostItemUseEvent()
    data class Error(val throwable: Throwable) : ChargeBoostItemUseEvent()
}
