/*
 * Trailing lazy-list item that requests the next page each time it is composed. It shows a paging
 * spinner only while count is above zero.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar

private class ShortenChargeFriendListLoadMoreItem(
    private val onLoadMore: () -> Unit,
    private val count: Int,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        onLoadMore()
        if (count > 0) {
            PagingProgressBar()
        }
    }
}
