/*
 * Suspends while it scrolls, so it must run in a coroutine. It writes resetState, so the caller
 * owns that state and sees the cleared flag afterwards.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import jp.quatenex.linemanga.android.data.search.SearchProduct

// A set reset flag suppresses one scroll and is then cleared.
internal suspend fun scrollToTopOnReset(
    products: List<SearchProduct>,
    gridState: LazyGridState,
    resetState: MutableState<Boolean>,
) {
    if (resetState.value) {
        resetState.value = false
        return
    }
    // Scrolls only when there are products and the grid is not already at its top.
    // canScrollBackward is false at item 0 with no offset.
    if (products.isNotEmpty() && gridState.canScrollBackward) {
        gridState.scrollToItem(0)
    }
}
