/*
 * Flow collector that, on each false value, logs the visible grid range through the view model;
 * true values are ignored.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState
import kotlinx.coroutines.flow.FlowCollector

internal class VisibleItemsCollector<T>(
    private val viewModel: PurchasedBookshelfViewModel,
    private val state: DraggableLazyGridState,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each emitted value must be a Boolean; any other type throws ClassCastException.
        val isScrolling = value as Boolean
        if (!isScrolling) {
            // With no visible items, the last index falls back to 0.
            viewModel.logVisibleItems(
                firstVisibleIndex = state.gridState.firstVisibleItemIndex,
                lastVisibleIndex = state.gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            )
        }
    }
}
