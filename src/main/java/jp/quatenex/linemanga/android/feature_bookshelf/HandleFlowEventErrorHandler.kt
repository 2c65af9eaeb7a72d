/*
 * Appends the given throwable as an Error event; update reruns the lambda if the state changes
 * concurrently.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

private class HandleFlowEventErrorHandler(private val viewModel: SubscriptionsViewModel) {
    suspend fun handle(error: Throwable) {
        viewModel.uiState.update { it.copy(events = it.events + SubscriptionsEvent.Error(error)) }
    }
}
