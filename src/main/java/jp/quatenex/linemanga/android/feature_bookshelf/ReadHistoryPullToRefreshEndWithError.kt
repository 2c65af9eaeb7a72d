/*
 * On a failed pull-to-refresh, sets isLoading to false in the view model's UI state; no event is
 * queued here.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal class ReadHistoryPullToRefreshEndWithError(private val viewModel: ReadHistoryViewModel) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.update {
            // Clears loading; isPullToRefreshing keeps its value.
            it.copy(isLoading = false)
        }
    }
}
