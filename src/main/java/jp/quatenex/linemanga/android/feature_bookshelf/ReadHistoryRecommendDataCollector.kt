/*
 * Stores incoming recommendation data and shows its first page of at most three items. A null
 * value or a null item list leaves the state unchanged.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ReadHistoryRecommendDataCollector(
    private val viewModel: ReadHistoryViewModel,
) : FlowCollector<BookshelfRecommendComponentData?> {

    override suspend fun emit(value: BookshelfRecommendComponentData?) {
        val data = value ?: return
        val itemSource = data.recommendItems ?: return
        // With five items the first page is items 0 to 2; with two items, both are shown.
        val firstPageItemSize =
            if (itemSource.size > 3) 3 else itemSource.size
        val firstPage = itemSource.subList(0, firstPageItemSize)
        viewModel.mutableUiState.update {
            it.copy(recommendData = data, recommendedListToShow = firstPage)
        }
    }
}
