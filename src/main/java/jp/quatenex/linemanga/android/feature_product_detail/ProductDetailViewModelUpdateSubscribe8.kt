/*
 * Completion callback taking a nullable cause, matching Flow.onCompletion, that sets loading to
 * LOADED for both normal and exceptional completion and ignores the collector entirely.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelUpdateSubscribe8(
    private val model: ProductDetailViewModel,
) : suspend (FlowCollector<Unit>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, cause: Throwable?) {
        model.uiStateFlow.update {
            it.copy(
                loadingState = IntegratedProductDetailLoadingState.LOADED
            )
        }
    }
}
