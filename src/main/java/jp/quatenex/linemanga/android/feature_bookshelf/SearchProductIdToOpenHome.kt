/*
 * Fetches purchase-status info for the view model's integrated ID and appends an OpenHome event to
 * the UI state's event list, or an Error event if the flow fails.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

internal suspend fun PurchasedByIntegratedIdViewModel.searchProductIdToOpenHome(option: Boolean) {
    purchasedBookshelfRepository.fetchPurchaseStatusText(integratedId, option)
        .catch { exception ->
            mutableUiState.update {
                it.copy(events = it.events + PurchasedByIntegratedIdEvent.Error(exception))
            }
        }
        .collect { info ->
            if (info == null) return@collect
            mutableUiState.update {
                it.copy(events = it.events + PurchasedByIntegratedIdEvent.OpenHome(info, option))
            }
        }
}
