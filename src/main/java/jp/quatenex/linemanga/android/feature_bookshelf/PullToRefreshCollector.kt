package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsListResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Replaces the list with the whole result rather than merging it, then clears isPullToRefreshing and
 * reports whether that list has any items.
 */
class PullToRefreshCollector(private val model: SubscriptionsViewModel) :
    FlowCollector<SubscriptionsListResult> {

    override suspend fun emit(result: SubscriptionsListResult) {
        with(model) { result.updateFromResult(result.productListContent.productList) }
        model.uiState.update {
            it.copy(
                isPullToRefreshing = false,
                events = it.events + SubscriptionsEvent.ListIsNotEmpty(
                    result.productListContent.productList.isNotEmpty()
                ),
            )
        }
    }
}
