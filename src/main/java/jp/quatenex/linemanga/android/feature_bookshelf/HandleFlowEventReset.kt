package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

private class HandleFlowEventReset(private val viewModel: SubscriptionsViewModel) {
    // Runs when the flow completes: stops loading and marks the load as finished.
    suspend fun execute() {
        // Both flags change in one update, so no observer sees only one.
        viewModel.uiState.update { it.copy(isLoading = false, isLoadFinished = true) }
    }
}
