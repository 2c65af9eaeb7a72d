/*
 * Collects the by-key fetch for opening full episodes and queues an OpenFullEpisodes event on the
 * shared UI state for each non-null product.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.IntegratedProductAttributes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class OpenFullEpisodeCollector(
    private val viewModel: PurchasedByIntegratedIdViewModel
) : FlowCollector<IntegratedProductAttributes?> {
    override suspend fun emit(value: IntegratedProductAttributes?) {
        // A null value returns without an event, so a fetch that finds no product leaves the
        // events unchanged.
        val product = value ?: return
        viewModel._uiState.update { current ->
            current.copy(
                events = current.events +
                    PurchasedByIntegratedIdEvent.OpenFullEpisodes(integratedProductAttributes = product)
            )
        }
    }
}
