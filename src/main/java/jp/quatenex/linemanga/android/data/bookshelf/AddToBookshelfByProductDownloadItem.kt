/*
 * Per-product shelf entry with added and purchased counts and a downloading flag.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class AddToBookshelfByProductDownloadItem(
    val item: BookShelfItem,
    val addBookCount: Int,
    val purchasedBookCount: Int,
    val isDownloading: Boolean
) {
    /**
     * True only when the counts are equal; for example, 3 and 3 give true, while 2 and 3 give
     * false.
     */
    val isAdd: Boolean
        get() = this.addBookCount == this.purchasedBookCount
}
