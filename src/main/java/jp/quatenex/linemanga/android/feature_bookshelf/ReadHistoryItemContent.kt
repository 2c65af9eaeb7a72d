/*
 * Draws one row of a lazy list as a composable function object: it takes the row index, looks up
 * that recommend item, shows it with the click callback, then adds a full-width divider.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductRecommendItem
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class ReadHistoryItemContent(
    private val items: List<BookshelfRecommendItem>,
    private val onItemClick: (BookshelfRecommendItem) -> Unit,
    private val itemCount: Int
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // itemCount is passed separately from items.size: with itemCount 3, rows 0 and 1 get a
        // divider and row 2 does not.
        val item = items[index]
        ReadProductRecommendItem(item, onItemClick)
        // No divider after the last item
        if (itemCount - 1 != index) {
            MangaDivider(Modifier.fillMaxWidth())
        }
    }
}
