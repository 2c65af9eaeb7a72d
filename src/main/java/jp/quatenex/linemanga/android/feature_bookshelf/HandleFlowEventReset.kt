package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

private class HandleFlowEventReset(private val viewModel: SubscriptionsViewModel) {
    // Runs when the flow completes: stops loading.
    suspend fun execute() {
        viewModel.uiState.update { it.copy(isLoading = false) }
    }
}
