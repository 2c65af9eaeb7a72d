/*
 * Animates the list back to item 0, suspending until the scroll ends.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToTop(state: LazyListState) {
    state.animateScrollToItem(0)
}
