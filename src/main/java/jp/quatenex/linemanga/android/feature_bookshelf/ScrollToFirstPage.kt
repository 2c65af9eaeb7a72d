/*
 * Suspends while it animates the pager to index zero, its first page.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToFirstPage(state: PagerState) {
    state.animateScrollToPage(0)
}
