/*
 * Sets loading only while the list is still null. A list that is already loaded, even an empty
 * one, leaves isLoading unchanged.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal suspend fun PurchasedBookshelfViewModel.showLoadingIfNoList() {
    if (uiStateFlow.value.list == null) {
        uiStateFlow.update { uiState -> uiState.copy(isLoading = true) }
    }
}
