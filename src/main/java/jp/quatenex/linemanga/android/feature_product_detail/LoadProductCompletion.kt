/*
 * Sets the shared UI state's loading state to LOADED, then runs the caller's onComplete callback
 * once that update is done.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

internal class LoadProductCompletion(
    private val model: ProductDetailViewModel,
    private val onComplete: () -> Unit
) {
    operator fun invoke() {
        model.uiStateFlow.update {
            it.copy(
                loadingState = IntegratedProductDetailLoadingState.LOADED
            )
        }
        onComplete()
    }
}
