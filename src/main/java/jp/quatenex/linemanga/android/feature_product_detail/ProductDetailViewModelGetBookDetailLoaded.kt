/*
 * Marks the loading state as LOADED, while copy keeps every other UI state field, including queued
 * events, unchanged.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelGetBookDetailLoaded(private val viewModel: ProductDetailViewModel) {
    operator fun invoke() {
        viewModel.uiStateFlow.update { current ->
            current.copy(loadingState = IntegratedProductDetailLoadingState.LOADED)
        }
    }
}
