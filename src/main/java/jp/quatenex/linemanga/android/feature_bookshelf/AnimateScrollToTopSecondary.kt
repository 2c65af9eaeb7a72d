/*
 * Performs the same animated scroll to index 0 and suspends until it completes.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun animateScrollToTopSecondary(
    listState: LazyListState,
) {
    listState.animateScrollToItem(0)
}
