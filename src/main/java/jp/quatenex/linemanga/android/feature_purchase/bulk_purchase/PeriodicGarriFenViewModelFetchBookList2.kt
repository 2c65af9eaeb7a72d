/*
 * Sets the isLoadingBookList flag to true in the view model's shared UI state, leaving other
 * fields unchanged.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import kotlinx.coroutines.flow.update

internal class PeriodicGarriFenViewModelFetchBookList2(
    val viewModel: PeriodicGarriFenViewModel,
) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.update { it.copy(isLoadingBookList = true) }
    }
}
