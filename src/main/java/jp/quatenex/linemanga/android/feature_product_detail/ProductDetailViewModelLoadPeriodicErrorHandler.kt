/*
 * Turns an error from the periodic book load into an Error event appended to the UI state, without
 * logging it.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelLoadPeriodicErrorHandler(private val viewModel: ProductDetailViewModel) {
    operator fun invoke(error: Throwable) {
        viewModel.uiStateFlow.update { current ->
            current.copy(events = current.events + ProductDetailUiEvent.Error(error))
        }
    }
}
