/*
 * Lazy-list item that shows only the recommendation header for the given data; the item scope goes
 * unused.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductRecommendHeader

internal class ReadHistoryViewItem5(
    val data: BookshelfRecommendComponentData
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ReadProductRecommendHeader(data)
    }
}
