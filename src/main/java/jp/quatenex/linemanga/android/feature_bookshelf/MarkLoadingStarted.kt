/*
 * Sets isLoading; handleLoadingEvent calls it when the wrapped flow starts.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal suspend fun PurchasedByIntegratedIdViewModel.markLoadingStarted() {
    _uiState.update { it.copy(isLoading = true) }
}
