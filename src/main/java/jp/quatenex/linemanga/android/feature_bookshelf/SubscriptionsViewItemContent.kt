/*
 * Renders one recommendation row in a lazy list: the item at the given index, followed by a
 * full-width divider on every row except the last.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductRecommendItem
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class SubscriptionsViewItemContent(
    private val items: List<BookshelfRecommendItem>,
    private val onRecommendClick: (BookshelfRecommendItem) -> Unit,
    private val itemCount: Int
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        ReadProductRecommendItem(item, onRecommendClick)
        // Divider between items, none after the last one
        if (itemCount - 1 != index) {
            // For example, with itemCount 3, indexes 0 and 1 get a divider and index 2 gets none.
            MangaDivider(modifier = Modifier.fillMaxWidth())
        }
    }
}
