/*
 * Builds the lazy list for the download variant of the by-product screen from a nullable item
 * list: an optional header, one row per item, then an optional footer. The keyword decides whether
 * the header shows and is also passed to each row. The click, long-click, delete and add callbacks
 * are handed unchanged to the row content.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

/** Lazy column content of the add-to-bookshelf-by-product download screen. */
class AddToBookshelfByProductDownloadLazyContent(
    private val items: List<AddToBookshelfByProductDownloadItem>?,
    private val keyword: String,
    private val sortType: AddToBookshelfSortType,
    private val onRetry: () -> Unit,
    private val onItemClick: (AddToBookshelfByProductDownloadItem) -> Unit,
    private val onItemLongClick: (AddToBookshelfByProductDownloadItem) -> Unit,
    private val onDelete: (BookShelfItem) -> Unit,
    private val onAdd: (AddToBookshelfByProductDownloadItem) -> Unit
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {

    override fun invoke(p1: androidx.compose.foundation.lazy.LazyListScope) {
        // A null list emits nothing at all, not even the footer; an empty list still reaches the
        // items call, with a count of 0.
        val list = items ?: return
        // The header needs both an empty keyword and at least one item: an empty keyword with 3
        // items gives header, 3 rows and footer (5 entries), while a typed keyword with 3 items
        // gives 4.
        if (keyword.isEmpty() && list.isNotEmpty()) {
            p1.item {
                AddToBookshelfByProductDownloadHeader(
                    items = list,
                    sortType = sortType,
                    onRetry = onRetry
                )()
            }
        }
        // With key = null, Compose keys each row by its position, and the indices it passes to the
        // row and content-type lambdas run from 0 until list.size.
        p1.items(
            count = list.size,
            key = null,
            contentType = AddToBookshelfByProductDownloadItemType(list),
            itemContent = AddToBookshelfByProductDownloadItemContent(
                items = list,
                onItemClick = onItemClick,
                onItemLongClick = onItemLongClick,
                onDelete = onDelete,
                keyword = keyword,
                onAdd = onAdd
            )
        )
        // The footer depends only on the list being non-empty, not on the keyword.
        if (list.isNotEmpty()) {
            p1.item {
                AddToBookshelfByProductDownloadFooter()
            }
        }
    }
}
