package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

/**
 * Clears the loading flag on success and on failure; a failure also sets the error message from
 * the exception.
 */
internal suspend fun PurchasedByIntegratedIdViewModel.fetchSeriesMode() {
    purchasedBookshelfRepository.fetchProductDescription(integratedId)
        .catch { e ->
            _uiState.update { current ->
                current.copy(
                    error = "シリーズ情報の取得に失敗しました: ${e.message}",
                    isLoading = false
                )
            }
        }
        .collect { product ->
            _uiState.update { it.copy(isLoading = false) }
        }
}
