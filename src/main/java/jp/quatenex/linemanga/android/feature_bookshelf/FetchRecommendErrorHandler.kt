/*
 * Appends an Error event carrying the throwable to the UI state's events, keeping any events
 * already queued.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

private class FetchRecommendErrorHandler(private val viewModel: SubscriptionsViewModel) {
    suspend fun handle(error: Throwable) {
        viewModel.uiState.update { it.copy(events = it.events + SubscriptionsEvent.Error(error)) }
    }
}
