/*
 * Start hook whose signature matches Flow.onStart; when invoked it sets the UI loading state to
 * LOADING and emits nothing through the given collector.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelUpdateSubscribe6(
    private val model: ProductDetailViewModel,
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        model.uiStateFlow.update {
            it.copy(
                loadingState = IntegratedProductDetailLoadingState.LOADING
            )
        }
    }
}
