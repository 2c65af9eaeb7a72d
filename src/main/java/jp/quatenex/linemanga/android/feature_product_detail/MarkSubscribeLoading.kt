/*
 * Sets the UI state's loading state to LOADING and leaves every other field unchanged.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

internal suspend fun ProductDetailViewModel.markSubscribeLoading() {
    uiStateFlow.update {
        it.copy(
            loadingState = IntegratedProductDetailLoadingState.LOADING,
        )
    }
}
