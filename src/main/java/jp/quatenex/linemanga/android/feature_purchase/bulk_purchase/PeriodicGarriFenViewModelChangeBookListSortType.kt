/*
 * Moves the book list sort type to its next value, then reloads from the first page with
 * withShowLoading set to false.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun PeriodicGarriFenViewModel.changeBookListSortType() {
    viewModelScope.launch {
        mutableUiState.update { uiState ->
            uiState.copy(
                sortTypeBookList = mutableUiState.value.sortTypeBookList.next(),
            )
        }
        reload(withShowLoading = false)
    }
}
