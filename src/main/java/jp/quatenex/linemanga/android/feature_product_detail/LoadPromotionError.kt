/*
 * Reports a promotion load failure by appending an Error event with the throwable to the UI
 * state's events, leaving earlier events in place.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

class LoadPromotionError(private val model: ProductDetailViewModel) {
    operator fun invoke(throwable: Throwable) {
        model.uiStateFlow.update {
            it.copy(
                events = it.events.plus(
                    ProductDetailUiEvent.Error(throwable)
                )
            )
        }
    }
}
