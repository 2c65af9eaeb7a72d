/*
 * Turns each fetched IntegratedProductAttributes into an OpenFullEpisodes event on the view
 * model's shared UI state; the fetch for a bookshelf item collects into it.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.IntegratedProductAttributes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class IntegratedItemCollector(
    private val viewModel: PurchasedByIntegratedIdViewModel
) : FlowCollector<IntegratedProductAttributes> {
    /**
     * Values are non-null, so every emission queues one event, and several emissions queue several
     * events in order.
     */
    override suspend fun emit(value: IntegratedProductAttributes) {
        viewModel._uiState.update { current ->
            current.copy(
                events = current.events +
                    PurchasedByIntegratedIdEvent.OpenFullEpisodes(integratedProductAttributes = value)
            )
        }
    }
}
