/*
 * Sets the loading state to LOADING, while copy leaves the rest of the UI state, such as queued
 * events, as it was.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelGetBookDetailLoading(private val viewModel: ProductDetailViewModel) {
    operator fun invoke() {
        viewModel.uiStateFlow.update { current ->
            current.copy(loadingState = IntegratedProductDetailLoadingState.LOADING)
        }
    }
}
