/*
 * Holds the coin history list's display state: a loading flag, visibility flags, pending events,
 * and the loaded history, which is null by default.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history

data class CoinHistoryListUiState(
    val isLoading: Boolean = false,
    val isCoinPurchaseVisible: Boolean = false,
    val isEmptyLoadNextSpanVisible: Boolean = false,
    val isLabelEmptyVisible: Boolean = false,
    val isFooterLoadNextSpanVisible: Boolean = false,
    val events: List<CoinHistoryListEvent> = emptyList(),
    val loadedCoinHistory: LoadedCoinHistory? = null
)
