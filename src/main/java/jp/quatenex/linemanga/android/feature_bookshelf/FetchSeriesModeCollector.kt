/*
 * Mirrors an emitted series id into the view model's UI state.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FetchSeriesModeCollector(
    private val viewModel: PurchasedByIntegratedIdViewModel
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null value turns header series mode off and clears seriesId. Any non-null id turns it
        // on.
        viewModel._uiState.update { it.copy(isHeaderSeriesMode = value != null, seriesId = value) }
    }
}
