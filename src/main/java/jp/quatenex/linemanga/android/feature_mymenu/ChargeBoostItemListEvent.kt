/*
 * Events for the charge boost item list; failures carry their cause.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class ChargeBoostItemListEvent {
    data class Error(val throwable: Throwable) : ChargeBoostItemListEvent()
}
