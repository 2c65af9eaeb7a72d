/*
 * Sets the loading state to LOADING at the start of a product load, the same change the
 * episode-list start makes.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

suspend fun ProductDetailViewModel.onLoadProductStart() {
    uiStateFlow.update {
        it.copy(loadingState = IntegratedProductDetailLoadingState.LOADING)
    }
}
