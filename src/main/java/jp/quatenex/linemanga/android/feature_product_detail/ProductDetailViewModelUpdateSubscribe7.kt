/*
 * Catch-style handler that records the thrown cause by appending ProductDetailUiEvent.Error to the
 * events list; earlier events stay, so repeated failures each add one entry.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelUpdateSubscribe7(
    private val model: ProductDetailViewModel,
) : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, cause: Throwable) {
        model.uiStateFlow.update {
            it.copy(
                events = it.events + ProductDetailUiEvent.Error(cause)
            )
        }
    }
}
