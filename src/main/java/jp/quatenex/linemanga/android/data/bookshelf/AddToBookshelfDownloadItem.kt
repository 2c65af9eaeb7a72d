/*
 * One shelf item with flags for its added state and whether it is currently downloading.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class AddToBookshelfDownloadItem(
    val item: BookShelfItem,
    val isAdd: Boolean,
    val isDownloading: Boolean
)
