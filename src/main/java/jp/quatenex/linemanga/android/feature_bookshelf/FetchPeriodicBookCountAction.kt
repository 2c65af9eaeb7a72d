/*
 * Collects the periodic book count for the view model's integratedId into periodicBookCount in the
 * UI state. Flow failures are appended to events as Error events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

internal class FetchPeriodicBookCountAction(
    private val viewModel: PurchasedByIntegratedIdViewModel
) {
    suspend fun invoke() {
        viewModel.purchasedBookshelfRepository.getPeriodicBookCount(viewModel.integratedId)
            .catch { throwable ->
                viewModel._uiState.update { it.copy(events = it.events + PurchasedByIntegratedIdEvent.Error(throwable)) }
            }
            .collect(object : kotlinx.coroutines.flow.FlowCollector<Long> {
                override suspend fun emit(value: Long) {
                    // Only periodicBookCount changes, and each emission replaces the previous
                    // value.
                    viewModel._uiState.update { it.copy(periodicBookCount = value) }
                }
            })
    }
}
