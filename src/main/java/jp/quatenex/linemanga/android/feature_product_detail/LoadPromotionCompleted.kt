/*
 * Sets the shared UI state's loading state to LOADED when promotion loading finishes; unlike the
 * product completion step, it runs no callback.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

class LoadPromotionCompleted(
    private val model: ProductDetailViewModel
) {
    operator fun invoke() {
        model.uiStateFlow.update {
            it.copy(
                loadingState = IntegratedProductDetailLoadingState.LOADED,
            )
        }
    }
}
