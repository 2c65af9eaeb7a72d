/*
 * Clears the isLoadingBookList flag in the view model's shared UI state, the counterpart of
 * setting it true.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import kotlinx.coroutines.flow.update

internal class PeriodicGarriFenViewModelFetchBookList3(
    val viewModel: PeriodicGarriFenViewModel,
) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.update { it.copy(isLoadingBookList = false) }
    }
}
