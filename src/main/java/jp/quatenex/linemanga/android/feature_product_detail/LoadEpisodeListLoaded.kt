/*
 * Sets the loading state to LOADED once the episode-list flow ends.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

suspend fun ProductDetailViewModel.onLoadEpisodeListLoaded() {
    uiStateFlow.update {
        it.copy(loadingState = IntegratedProductDetailLoadingState.LOADED)
    }
}
