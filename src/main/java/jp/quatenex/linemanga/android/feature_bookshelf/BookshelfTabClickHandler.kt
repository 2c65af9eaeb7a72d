/*
 * Moves a pager to a fixed page when a tab is clicked: kind 0 goes to page 1, kind 1 to page 0,
 * and any other kind to page 2. The clicked tab is ignored, so only kind decides the target. Each
 * scroll runs as an animation launched in the given scope.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.pager.PagerState
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BookshelfTabClickHandler(
    private val kind: Int,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : Function1<BookshelfTab, Unit> {
    override fun invoke(tab: BookshelfTab) {
        when (kind) {
            0 -> {
                scope.launch {
                    pagerState.animateScrollToPage(1)
                }
            }
            1 -> {
                scope.launch {
                    pagerState.animateScrollToPage(0)
                }
            }
            else -> {
                scope.launch {
                    pagerState.animateScrollToPage(2)
                }
            }
        }
    }
}
