/*
 * Closes the purchase confirmation dialog by launching a coroutine that sets
 * showingPurchaseConfirmDialogState to null.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun PeriodicGarriFenViewModel.dismissPurchaseDialog() {
    viewModelScope.launch {
        mutableUiState.update { it.copy(showingPurchaseConfirmDialogState = null) }
    }
}
