/*
 * Appends an error to the view model's UI state as an Error event, keeping any earlier events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal class FetchSeriesModeError(
    private val viewModel: PurchasedByIntegratedIdViewModel
) {
    suspend fun invoke(error: Throwable) {
        viewModel._uiState.update { it.copy(events = it.events + PurchasedByIntegratedIdEvent.Error(error)) }
    }
}
