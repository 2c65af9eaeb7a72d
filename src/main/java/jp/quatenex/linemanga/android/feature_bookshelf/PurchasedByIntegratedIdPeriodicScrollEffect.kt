/*
 * Watches a scroll query on listState and passes each changed Boolean result to the periodic
 * collector.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.scrollstate.ListScrollQuery
import jp.quatenex.linemanga.android.data.IntegratedProductId

suspend fun PurchasedByIntegratedIdPeriodicScrollEffect(
    listState: LazyListState,
    viewModel: PurchasedByIntegratedIdPeriodicViewModel,
    productId: IntegratedProductId
) {
    // snapshotFlow emits only when the result changes, and collect suspends until the calling
    // coroutine is cancelled.
    snapshotFlow { ListScrollQuery(listState, 16).invoke() as Boolean }.collect(
        PurchasedByIntegratedIdPeriodicFlowCollector(viewModel, listState, productId)
    )
}
