/*
 * Handles each result of the initial read-history load. The view model first applies the result
 * and its product list. Then a ListIsNotEmpty event, recording whether that list has any items, is
 * appended to the state's events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProductListResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ReadHistoryInitLoadingCollector(
    private val viewModel: ReadHistoryViewModel,
) : FlowCollector<ReadProductListResult> {
    override suspend fun emit(value: ReadProductListResult) {
        viewModel.applyReadProductListResult(
            value,
            value.productListContent.productList
        )
        viewModel.mutableUiState.update {
            it.copy(
                events = it.events +
                    ReadHistoryEvent.ListIsNotEmpty(value.productListContent.productList.isNotEmpty())
            )
        }
    }
}
