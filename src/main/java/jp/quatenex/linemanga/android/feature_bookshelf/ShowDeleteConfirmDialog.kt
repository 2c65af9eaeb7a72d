/*
 * Appends a delete-confirmation event to the end of the UI state's pending events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal fun SubscriptionsViewModel.showDeleteConfirmDialog() {
    val events = _uiState.value.events + SubscriptionsEvent.ShowDeleteConfirmDialog
    _uiState.update {
        it.copy(events = events)
    }
}
