/*
 * Suspend block, shaped like a LaunchedEffect body, that animates the pager to the page at
 * PURCHASE's ordinal, so tab order must match page order.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.pager.PagerState
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import kotlinx.coroutines.CoroutineScope

private class ScrollToPurchaseTabEffect(
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(BookshelfTab.PURCHASE.ordinal)
    }
}
