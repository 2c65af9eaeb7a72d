/*
 * Fills a lazy list with bulk-purchase rows taken from one of two UI states, picked by the type
 * flag. An instance is itself a function on LazyListScope, so it can be passed wherever list
 * content is expected. Each branch casts the state and reads its sortedBookList. It then emits one
 * row per book, with content type and content built from that same list. A load-more row that
 * calls onLoadMore follows the books only while the state reports hasNext.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenUiState

/**
 * When type is 0, T must be BookGarriFenUiState; otherwise it must be
 * PeriodicGarriFenUiState. A mismatch throws ClassCastException in invoke.
 */
class GarriFenListContent<T>(
    private val state: T,
    private val onItemClick: (Book) -> Unit,
    private val onLoadMore: () -> Unit,
    private val type: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // type 0 lists book bulk purchase items, any other value periodic ones
        when (type) {
            0 -> {
                val state = state as BookGarriFenUiState
                val list = state.sortedBookList
                // A null key makes rows keyed by position, so reordering sortedBookList does not
                // carry per-row state with its book.
                scope.items(
                    count = list.size,
                    key = null,
                    contentType = BookGarriFenItemContentType(list),
                    itemContent = BookGarriFenItemContent(list, state, onItemClick),
                )
                // Even with an empty book list, hasNext true still yields a lone load-more row.
                if (state.hasNext) {
                    scope.item {
                        BookGarriFenLoadMoreItem(onLoadMore)
                    }
                }
            }
            else -> {
                val state = state as PeriodicGarriFenUiState
                val list = state.sortedBookList
                scope.items(
                    count = list.size,
                    key = null,
                    contentType = PeriodicGarriFenItemContentType(list),
                    itemContent = PeriodicGarriFenItemContent(list, state, onItemClick),
                )
                if (state.hasNext) {
                    scope.item {
                        PeriodicGarriFenLoadMoreItem(onLoadMore)
                    }
                }
            }
        }
    }
}
