/*
 * Suspends while it animates the pager to index one, its second page.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToSecondPage(state: PagerState) {
    state.animateScrollToPage(1)
}
