/*
 * Sets isLoading in the UI state to true; HandleFlowEventReset sets it back to false.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

private class HandleFlowEventLoading(private val viewModel: SubscriptionsViewModel) {
    suspend fun execute() {
        viewModel.uiState.update { it.copy(isLoading = true) }
    }
}
