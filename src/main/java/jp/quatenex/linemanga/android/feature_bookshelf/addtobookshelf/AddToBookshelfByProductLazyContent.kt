/*
 * Emits the screen's lazy rows from a nullable AddToBookshelfByProduct, taking every row from its
 * list field. The sortType and onRetry values reach only the header, while the remaining callbacks
 * and the keyword go to the row content. Unlike the download variant, rows get no long-click
 * callback.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProduct
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

/**
 * Lazy column content of the add-to-bookshelf-by-product screen: a header when no keyword is
 * entered, the product items, and a footer when the list is not empty.
 */
class AddToBookshelfByProductLazyContent(
    private val product: AddToBookshelfByProduct?,
    private val keyword: String,
    private val sortType: AddToBookshelfSortType,
    private val onRetry: () -> Unit,
    private val onItemClick: (AddToBookshelfByProductItem) -> Unit,
    private val onDelete: (BookShelfItem) -> Unit,
    private val onAdd: (AddToBookshelfByProductItem) -> Unit
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {

    override fun invoke(p1: androidx.compose.foundation.lazy.LazyListScope) {
        // With no product yet, nothing is emitted, so the column stays empty rather than showing a
        // header or footer.
        val product = product ?: return
        // With keyword "abc" and 2 items, the header is skipped and the list holds 2 rows plus the
        // footer, 3 entries in total.
        if (keyword.isEmpty() && product.list.isNotEmpty()) {
            p1.item {
                AddToBookshelfByProductHeader(
                    product = product,
                    sortType = sortType,
                    onRetry = onRetry
                )()
            }
        }
        // count is product.list.size, so the indices given to the row and content-type lambdas
        // stay within that same list.
        p1.items(
            count = product.list.size,
            key = null,
            contentType = AddToBookshelfByProductItemType(product.list),
            itemContent = AddToBookshelfByProductItemContent(
                items = product.list,
                onItemClick = onItemClick,
                onDelete = onDelete,
                keyword = keyword,
                onAdd = onAdd
            )
        )
        if (product.list.isNotEmpty()) {
            p1.item {
                AddToBookshelfByProductFooter()
            }
        }
    }
}
