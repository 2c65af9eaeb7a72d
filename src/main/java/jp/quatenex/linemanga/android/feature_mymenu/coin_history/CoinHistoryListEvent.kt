/*
 * Events for the coin history list; its one case carries a throwable.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history

sealed class CoinHistoryListEvent {
    data class Error(val throwable: Throwable) : CoinHistoryListEvent()
}
