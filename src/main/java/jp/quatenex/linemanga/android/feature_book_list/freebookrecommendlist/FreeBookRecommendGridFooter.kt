/*
 * Composable footer for the recommendation grid that, when composed as a grid item, hands the
 * stored load-more callback to ListenerDispatcher.invokeAndShowProgress.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.compose.trace.ListenerDispatcher

private class FreeBookRecommendGridFooter(
    private val onLoadMore: () -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content() {
        ListenerDispatcher.invokeAndShowProgress(onLoadMore)
    }
}
