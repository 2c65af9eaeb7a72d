/*
 * Triggers a coin-history load on the view model for one history type, with mode choosing between
 * fetching the next page and reloading from page 1.
 */
package app.coinhistory

import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListViewModel

class CoinHistoryLoadAction(
    val viewModel: CoinHistoryListViewModel,
    val historyType: CoinHistoryType,
    val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            // Loads the next page when more history is available.
            0 -> {
                val loaded = viewModel.uiState.value.loadedCoinHistory
                if (loaded != null && loaded.hasNextPage) {
                    // The page number comes from the state checked just above: if currentPage is
                    // 3, page 4 is requested.
                    val currentPage = viewModel.uiState.value.loadedCoinHistory?.currentPage ?: 0
                    viewModel.loadPage(
                        currentPage + 1,
                        historyType
                    )
                }
            }
            // Reloads from the first page once history has been loaded.
            else -> {
                // While no history has been loaded, the call does nothing; any mode other than 0
                // restarts at page 1.
                if (viewModel.uiState.value.loadedCoinHistory != null) {
                    viewModel.loadPage(1, historyType)
                }
            }
        }
    }
}
