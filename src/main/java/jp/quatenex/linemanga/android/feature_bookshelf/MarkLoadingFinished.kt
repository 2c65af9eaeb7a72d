/*
 * Clears isLoading; handleLoadingEvent calls it on completion, including after errors.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal suspend fun PurchasedByIntegratedIdViewModel.markLoadingFinished() {
    _uiState.update { it.copy(isLoading = false) }
}
