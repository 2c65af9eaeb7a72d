/*
 * Marks promotion loading as started by switching the shared UI state's loading state to LOADING
 * through an atomic update.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

class LoadPromotionStarted(private val model: ProductDetailViewModel) {
    operator fun invoke() {
        model.uiStateFlow.update {
            it.copy(
                loadingState = IntegratedProductDetailLoadingState.LOADING
            )
        }
    }
}
