/*
 * Stores a fetched bookshelf list in the UI state together with a ListIsNotEmpty event, then
 * queues follow-ups. An empty list toggles parent edit mode and, on a refresh, may queue a restore
 * prompt. A non-empty refreshed list queues the next dialog or collects the official account
 * status, then fetches new-book info.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FetchListCollector(
    private val viewModel: PurchasedBookshelfViewModel,
    private val refresh: Boolean
) : FlowCollector<List<PurchasedBookshelfItem>> {
    override suspend fun emit(value: List<PurchasedBookshelfItem>) {
        val it = value
        viewModel.uiStateFlow.update { uiState ->
            uiState.copy(list = it, events = uiState.events.plus(PurchasedBookshelfEvent.ListIsNotEmpty(it.isNotEmpty())))
        }

        if (it.isEmpty()) {
            viewModel.dispatchToggleParentEditMode()
            // The restore prompt needs both a refresh and a stored backup timestamp above zero. A
            // plain fetch with refresh false never prompts.
            if (refresh && viewModel.prefUtils.getBookshelfBackupTimestamp() > 0L) {

                // The restore confirmation is queued only once per app instance
                if (!LineManga.getInstance().appInForeground) {
                    // The flag is set before the event is queued, so any later empty refresh skips
                    // the prompt.
                    LineManga.getInstance().appInForeground = true

                    val events = viewModel.uiStateFlow.value.events.plus(
                        PurchasedBookshelfEvent.ShowRestoreConfirmDialog
                    )
                    viewModel.uiStateFlow.update { uiState ->
                        uiState.copy(events = events)
                    }
                }
            }
        } else if (refresh) {
            // In edit mode, neither the dialog event nor the official account status collection
            // runs.
            if (!viewModel.uiStateFlow.value.editMode) {
                // Once the popup flag is true, the dialog-manager event is queued directly and the
                // status is not collected again.
                if (viewModel.prefUtils.preferences.getBoolean("hasLineOfficialAccountPopupShown", false)) {
                    viewModel.uiStateFlow.update { uiState ->
                        uiState.copy(events =  uiState.events.plus(PurchasedBookshelfEvent.ShowDialogManagerNextOrTutorial))
                    }
                } else {
                    viewModel.viewModelScope.launch {
                        viewModel.collectLineOfficialAccountStatus()
                    }
                }
            }

            // Re-reads the state so this check sees the list stored at the start of emit.
            if (viewModel.uiStateFlow.value.list?.isNotEmpty() == true) {
                viewModel.viewModelScope.launch {
                    viewModel.fetchHasNewBookList()
                }
            }
        }
    }
}
