/*
 * Sets the loading state to LOADING before the episode-list flow starts collecting.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

suspend fun ProductDetailViewModel.onLoadEpisodeListStart() {
    uiStateFlow.update {
        it.copy(loadingState = IntegratedProductDetailLoadingState.LOADING)
    }
}
