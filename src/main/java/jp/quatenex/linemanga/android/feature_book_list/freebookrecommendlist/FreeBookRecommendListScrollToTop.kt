/*
 * Suspending callable that animates the grid back to its first item with zero scroll offset.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

import androidx.compose.foundation.lazy.grid.LazyGridState

internal class FreeBookRecommendListScrollToTop(private val gridState: LazyGridState) {
    suspend operator fun invoke() = gridState.animateScrollToItem(0, 0)
}
