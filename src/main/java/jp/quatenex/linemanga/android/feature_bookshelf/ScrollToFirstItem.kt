/*
 * Jumps to item 0 at offset 0 without animation.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun LazyListState.scrollToFirstItem() {
    scrollToItem(0, 0)
}
