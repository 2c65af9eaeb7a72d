package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

/**
 * Clears the loading flag on success and on failure; a failure also queues an Error event.
 */
internal suspend fun PurchasedByIntegratedIdViewModel.fetchSeriesMode() {
    purchasedBookshelfRepository.fetchProductDescription(integratedId)
        .catch { e ->
            _uiState.update { current ->
                current.copy(
                    events = current.events + PurchasedByIntegratedIdEvent.Error(e),
                    isLoading = false
                )
            }
        }
        .collect { product ->
            _uiState.update { it.copy(isLoading = false) }
        }
}
