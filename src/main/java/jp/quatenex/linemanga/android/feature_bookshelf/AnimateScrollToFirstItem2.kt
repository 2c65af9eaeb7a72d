/*
 * Suspends while the list animates to its top: item 0, offset 0.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun LazyListState.animateScrollToFirstItem2() {
    animateScrollToItem(0, 0)
}
