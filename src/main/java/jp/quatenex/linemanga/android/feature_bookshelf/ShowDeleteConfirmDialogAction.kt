/*
 * Queues a ShowDeleteConfirmDialog event on the view model so the UI can show the delete
 * confirmation.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal class ShowDeleteConfirmDialogAction(
    private val receiver: ReadHistoryViewModel,
) : (() -> Unit) {
    override fun invoke() {
        receiver.apply {
            // The event is appended, so any events already pending stay ahead of it.
            val newEvents = uiState.value.events + ReadHistoryEvent.ShowDeleteConfirmDialog
            mutableUiState.update { state ->
                state.copy(events = newEvents)
            }
        }
    }
}
