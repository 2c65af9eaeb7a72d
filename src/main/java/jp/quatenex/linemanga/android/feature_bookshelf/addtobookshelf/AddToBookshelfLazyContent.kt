/*
 * Emits lazy rows from a source whose type is chosen by branch. Each case builds the same header,
 * rows and footer sequence, and only the header, row-content, content-type and footer types
 * differ. The source's list field supplies the rows, and the three BookShelfItem callbacks are
 * passed to the row content unchanged.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelf
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownload
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

/**
 * Lazy column content of the add-to-bookshelf list screens: branch 0 shows the download list,
 * otherwise the plain list. The footer is always added.
 */
class AddToBookshelfLazyContent(
    private val source: Any?,
    private val onItemClick: (BookShelfItem) -> Unit,
    private val onDelete: (BookShelfItem) -> Unit,
    private val onAdd: (BookShelfItem) -> Unit,
    private val branch: Int
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {

    override fun invoke(p1: androidx.compose.foundation.lazy.LazyListScope) {
        when (branch) {
            0 -> {
                // The cast is to a nullable type, so a null source passes, while a non-null source
                // of the other type throws ClassCastException.
                val src = source as AddToBookshelfDownload?
                if (src != null) {
                    p1.item {
                        AddToBookshelfDownloadListHeader(src)()
                    }
                    val source1 = src.list
                    // Rows are keyed by position, so with 4 items the column holds the header, 4
                    // rows and the footer, 6 entries.
                    p1.items(
                        count = source1.size,
                        key = null,
                        contentType = AddToBookshelfDownloadItemType(source1),
                        itemContent = AddToBookshelfDownloadItemContent(
                            items = source1,
                            onItemClick = onItemClick,
                            onDelete = onDelete,
                            onAdd = onAdd
                        )
                    )
                }
                // This sits outside the null check, so a null source still yields a list whose
                // only entry is the footer.
                p1.item {
                    AddToBookshelfListDownloadFooter()
                }
            }
            else -> {
                // The same nullable cast applies to the plain list: the source must be an
                // AddToBookshelf or null.
                val src = source as AddToBookshelf?
                if (src != null) {
                    p1.item {
                        AddToBookshelfListHeader(src)()
                    }
                    val source1 = src.list
                    p1.items(
                        count = source1.size,
                        key = null,
                        contentType = AddToBookshelfListItemType(source1),
                        itemContent = AddToBookshelfListItemContent(
                            items = source1,
                            onItemClick = onItemClick,
                            onDelete = onDelete,
                            onAdd = onAdd
                        )
                    )
                }
                // As in the download case, this footer is emitted even when the source is null.
                p1.item {
                    AddToBookshelfListFooter()
                }
            }
        }
    }
}
