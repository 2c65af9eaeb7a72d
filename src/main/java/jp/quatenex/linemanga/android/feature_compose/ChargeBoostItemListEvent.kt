/*
 * Events the item list screen reports; the only one wraps a failure.
 */
package jp.quatenex.linemanga.android.feature_compose

sealed class ChargeBoostItemListEvent {
    data class Error(val throwable: Throwable) : ChargeBoostItemListEvent()
}
