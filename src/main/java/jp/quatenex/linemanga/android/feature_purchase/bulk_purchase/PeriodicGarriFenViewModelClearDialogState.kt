/*
 * Hides whichever dialog is showing by launching a coroutine that sets displayDialog to null.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun PeriodicGarriFenViewModel.clearDialogState() {
    viewModelScope.launch {
        mutableUiState.update { it.copy(displayDialog = null) }
    }
}
