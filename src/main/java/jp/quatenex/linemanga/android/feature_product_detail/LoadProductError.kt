/*
 * Records a product load failure by appending an Error event with the throwable to the UI state's
 * events, keeping other fields unchanged.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

internal class LoadProductError(
    private val model: ProductDetailViewModel
) {
    operator fun invoke(throwable: Throwable) {
        model.uiStateFlow.update {
            it.copy(
                events = it.events.plus(ProductDetailUiEvent.Error(throwable))
            )
        }
    }
}
