/*
 * On each false value, reports the lazy list's current visible range and the product id to the
 * view model; true values are dropped.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState
import jp.quatenex.linemanga.android.data.IntegratedProductId
import kotlinx.coroutines.flow.FlowCollector

internal class PurchasedByIntegratedIdPeriodicFlowCollector(
    private val model: PurchasedByIntegratedIdPeriodicViewModel,
    private val state: LazyListState,
    private val id: IntegratedProductId
) : FlowCollector<Boolean> {
    /**
     * With no visible items, lastOrNull yields null and the last index is sent as 0.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            return
        }
        // Reports the first and last visible item indexes to the view model.
        model.onVisibleRangeChanged(
            firstVisibleIndex = state.firstVisibleItemIndex,
            lastVisibleIndex = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0,
            id = id
        )
    }
}
