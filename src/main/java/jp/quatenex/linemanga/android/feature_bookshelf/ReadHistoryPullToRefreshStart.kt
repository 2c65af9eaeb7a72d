/*
 * Marks the start of a pull-to-refresh by setting isLoading to true in the UI state.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal class ReadHistoryPullToRefreshStart(private val viewModel: ReadHistoryViewModel) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.update {
            it.copy(isLoading = true)
        }
    }
}
