/*
 * Loads the bookshelf backup list and asks the screen to show it in a dialog through a
 * ShowBookshelfBackupDialog event; a failure appends an Error event instead.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun PurchasedBookshelfViewModel.fetchBookshelfBackupList() {
    viewModelScope.launch {
        withLoadingState(bookshelfBackupRepository.fetchBackupList())
            .catch { e ->
                uiStateFlow.update {
                    it.copy(
                        events = it.events + PurchasedBookshelfEvent.Error(e)
                    )
                }
            }
            .collect { list ->
                val events = uiStateFlow.value.events +
                    PurchasedBookshelfEvent.ShowBookshelfBackupDialog(list)
                // Each emitted list adds one dialog event to the pending events.
                uiStateFlow.update {
                    it.copy(events = events)
                }
            }
    }
}
