/*
 * Draws one grid cell of purchased books: it looks up the book at the index, renders it with the
 * shared edit and selection state and callbacks, then reports its item through onItemBound.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook

class PurchasedByIntegratedIdBookItemContent(
    private val books: List<PurchasedByIntegratedIdBook>,
    private val isEditMode: Boolean,
    private val deleteItemList: List<BookShelfItem>,
    private val isSelected: Boolean,
    private val onSelectItem: (BookShelfItem) -> Unit,
    private val onDeleteItem: (BookShelfItem) -> Unit,
    private val onItemBound: (BookShelfItem) -> Unit,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // Index must be within books, or this throws.
        val item = books[index]
        // The stiff spring keeps the fade-in almost instant.
        purchaseDetailBookItem2(
            isEditMode = isEditMode,
            modifier = Modifier.animateItem(fadeInSpec = spring(stiffness = 10000f)),
            deleteItemList = deleteItemList,
            book = item,
            isSelected = isSelected,
            onSelectItem = onSelectItem,
            onDeleteItem = onDeleteItem,
        )
        // Called on each composition of the cell, passing the inner BookShelfItem.
        onItemBound(item.item)
    }
}
