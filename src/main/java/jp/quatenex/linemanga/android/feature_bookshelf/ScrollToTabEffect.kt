/*
 * Jumps the pager without animation to the tab carried by the event. Any event other than
 * OnOpenBookshelfTab makes the cast throw ClassCastException.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class ScrollToTabEffect(
    private val pagerState: PagerState,
    private val event: BookshelfEvent,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage((event as BookshelfEvent.OnOpenBookshelfTab).tab.ordinal)
    }
}
