/*
 * Turns a caught throwable into a RequestFailed UI event and emits nothing to the collector.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class InitialSortingProductRequest(
    val viewModel: DraveRioViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        val error = e
        viewModel.mutableUiState.update {
            // Appends to the list, so earlier pending events stay in it.
            it.copy(events = it.events + DraveRioViewModel.DraveRioUiEvent.RequestFailed(error))
        }
    }
}
