/*
 * Jumps a lazy list to its first item at once, with no animation.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToTop(
    listState: LazyListState,
) {
    listState.scrollToItem(0)
}
