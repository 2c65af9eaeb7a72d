/*
 * Watches the grid's scroll state as a snapshot flow and hands each emitted value to
 * ImpressionLogCollector, together with the edit mode, view model and integrated id.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import app.scrollstate.GridScrollQuery
import jp.quatenex.linemanga.android.data.IntegratedProductId
import kotlinx.coroutines.CoroutineScope

class PurchasedByIntegratedIdBookScrollObserver(
    private val lazyGridState: LazyGridState,
    private val isEditMode: Boolean,
    private val viewModel: PurchasedByIntegratedIdBookViewModel,
    private val integratedId: IntegratedProductId,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the caller is cancelled; scope is unused.
        snapshotFlow(GridScrollQuery(lazyGridState, 10)).collect(
            ImpressionLogCollector(isEditMode, viewModel, lazyGridState, integratedId)
        )
    }
}
