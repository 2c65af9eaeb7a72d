/*
 * A suspending callable that animates the held list state back to item 0 at offset 0, ignoring the
 * scope passed to it.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToTopEffect(
    private val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        listState.animateScrollToItem(0, 0)
    }
}
