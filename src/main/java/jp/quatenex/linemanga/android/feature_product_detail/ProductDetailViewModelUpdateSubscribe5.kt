/*
 * Collector that, for each Unit emitted upstream, switches the subscribed icon to
 * OFF_WITH_ANIMATION in UI state and leaves every other field unchanged.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelUpdateSubscribe5(
    private val model: ProductDetailViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.uiStateFlow.update {
            it.copy(
                subscribedIcon = IconUpdateStatus.OFF_WITH_ANIMATION
            )
        }
    }
}
