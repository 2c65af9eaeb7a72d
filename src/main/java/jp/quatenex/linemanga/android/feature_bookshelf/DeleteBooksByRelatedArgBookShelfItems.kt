/*
 * Deletes the bookshelf items queued in the UI state's delete list. Whether the delete emits or
 * fails, the queue is emptied and fetchListAfterDelete runs, so the shown list is refreshed either
 * way; a failure also appends an Error event.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun PurchasedBookshelfViewModel.deleteBooksByRelatedArgBookShelfItems() {
    viewModelScope.launch {
        // The delete list is read once, when the flow is built.
        withLoadingState(bookShelfRepository.deleteBookShelfItems(
            uiStateFlow.value.deleteItemList
        )).catch { e ->
            uiStateFlow.update {
                it.copy(
                    deleteItemList = emptyList(),
                    events = it.events + PurchasedBookshelfEvent.Error(e)
                )
            }
            fetchListAfterDelete()
        }.collect {
            uiStateFlow.update {
                it.copy(
                    deleteItemList = emptyList()
                )
            }
            fetchListAfterDelete()
        }
    }
}
