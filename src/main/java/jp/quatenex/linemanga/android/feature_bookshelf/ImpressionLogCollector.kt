package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.grid.LazyGridState

import jp.quatenex.linemanga.android.data.IntegratedProductId

import kotlinx.coroutines.flow.FlowCollector

internal class ImpressionLogCollector<T>(
    private val isEditMode: Boolean,
    private val model: PurchasedByIntegratedIdBookViewModel,
    private val gridState: LazyGridState,
    private val productId: IntegratedProductId
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each emitted value must be Boolean, or the cast throws; only false is logged, and only
        // when isEditMode was false at construction.
        if (!(value as Boolean) && !isEditMode) {
            // For example, with items 4 to 11 visible this logs 4 and 11; with no visible items
            // the last index is 0.
            model.logBookListImpression(
                gridState.firstVisibleItemIndex,
                gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0,
                productId
            )
        }
    }
}
