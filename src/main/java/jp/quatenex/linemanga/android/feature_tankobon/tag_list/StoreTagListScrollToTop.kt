/*
 * Suspends while the list animates to the first item with zero offset.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.scrollToTop() {
    this.animateScrollToItem(0, 0)
}
