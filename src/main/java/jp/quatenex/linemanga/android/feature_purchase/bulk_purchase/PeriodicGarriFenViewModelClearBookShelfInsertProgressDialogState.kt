/*
 * Hides the bookshelf insert progress dialog by setting its state to null, updated from a
 * viewModelScope coroutine.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun PeriodicGarriFenViewModel.clearBookShelfInsertProgressDialogState() {
    viewModelScope.launch {
        mutableUiState.update { uiState ->
            uiState.copy(
                bookShelfInsertProgressDialog = null,
            )
        }
    }
}
