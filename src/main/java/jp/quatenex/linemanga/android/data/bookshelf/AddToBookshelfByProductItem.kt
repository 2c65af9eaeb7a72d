/*
 * Per-product shelf entry with added and purchased counts.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class AddToBookshelfByProductItem(
    val item: BookShelfItem,
    val addBookCount: Int,
    val purchasedBookCount: Int
) {
    /**
     * True when the counts match; for example, 2 and 2 give true.
     */
    val isAdd: Boolean
        get() = this.addBookCount == this.purchasedBookCount
}
