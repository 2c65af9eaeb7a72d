/*
 * Stores each recommendation that has items in the UI state and shows at most its first three
 * items; null data or a null item list changes nothing.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class RecommendDataCollector(private val viewModel: SubscriptionsViewModel) : FlowCollector<BookshelfRecommendComponentData?> {
    override suspend fun emit(value: BookshelfRecommendComponentData?) {
        if (value != null) {
            value.recommendItems?.let { items ->
                val size = items.size
                // For 5 items, indices 0 to 2 are shown; for 2 items, both are.
                viewModel.uiState.update { it.copy(recommendData = value, recommendedListToShow = items.subList(0, if (size > 3) 3 else size)) }
            }
        }
    }
}
