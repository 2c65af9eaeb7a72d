/*
 * Collector that, per emitted Unit, turns the subscribed icon ON_WITH_ANIMATION and adds a
 * RunSubscribeAnimation event in one atomic state update, so both change together.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelUpdateSubscribe9(
    private val model: ProductDetailViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.uiStateFlow.update {
            it.copy(
                subscribedIcon = IconUpdateStatus.ON_WITH_ANIMATION,
                events = it.events + ProductDetailUiEvent.RunSubscribeAnimation
            )
        }
    }
}
