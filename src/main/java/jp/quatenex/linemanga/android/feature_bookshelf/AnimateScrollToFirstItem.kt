/*
 * Animates the list back to item 0, aligned at offset 0.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun LazyListState.animateScrollToFirstItem() {
    animateScrollToItem(0, 0)
}
