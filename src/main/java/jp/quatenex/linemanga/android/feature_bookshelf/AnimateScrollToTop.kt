/*
 * Animates a lazy list back to its first item, suspending until the scroll completes.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun animateScrollToTop(
    listState: LazyListState,
) {
    listState.animateScrollToItem(0)
}
