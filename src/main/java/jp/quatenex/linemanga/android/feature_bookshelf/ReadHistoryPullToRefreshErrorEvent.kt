/*
 * On a failed pull-to-refresh, clears isPullToRefreshing and appends an Error event for the
 * throwable in one state update.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal class ReadHistoryPullToRefreshErrorEvent(private val viewModel: ReadHistoryViewModel) {
    suspend operator fun invoke(error: Throwable) {
        viewModel.mutableUiState.update {
            it.copy(
                isPullToRefreshing = false,
                events = it.events + ReadHistoryEvent.Error(error)
            )
        }
    }
}
