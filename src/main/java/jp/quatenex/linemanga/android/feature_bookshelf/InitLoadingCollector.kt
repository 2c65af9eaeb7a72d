/*
 * Applies each list result to the view model, then appends a ListIsNotEmpty event that is true
 * only when the product list has entries.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsListResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class InitLoadingCollector(private val viewModel: SubscriptionsViewModel) : FlowCollector<SubscriptionsListResult> {
    override suspend fun emit(value: SubscriptionsListResult) {
        val productList = value.productListContent.productList
        // updateFromResult is a member extension of the view model, so it needs the with receiver.
        with(viewModel) { value.updateFromResult(productList) }
        viewModel.uiState.update {
            it.copy(events = it.events + SubscriptionsEvent.ListIsNotEmpty(!value.productListContent.productList.isEmpty()))}
    }
}
