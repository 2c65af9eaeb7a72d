/*
 * Handles each pull-to-refresh result the same way as the initial load, passing the result and its
 * product list to the view model. Then, in a single state update, it clears isPullToRefreshing and
 * appends a ListIsNotEmpty event.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProductListResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ReadHistoryPullToRefreshCollector(
    private val viewModel: ReadHistoryViewModel,
) : FlowCollector<ReadProductListResult> {
    override suspend fun emit(value: ReadProductListResult) {
        viewModel.applyReadProductListResult(
            value,
            value.productListContent.productList
        )
        viewModel.mutableUiState.update {
            it.copy(
                isPullToRefreshing = false,
                events = it.events +
                    ReadHistoryEvent.ListIsNotEmpty(value.productListContent.productList.isNotEmpty())
            )
        }
    }
}
