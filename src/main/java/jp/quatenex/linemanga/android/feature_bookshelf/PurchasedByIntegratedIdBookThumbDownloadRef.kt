/*
 * Wraps the view model's thumbDownload as a plain function value; invoking it and calling
 * thumbDownload do the same thing.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

class PurchasedByIntegratedIdBookThumbDownloadRef(
    private val viewModel: PurchasedByIntegratedIdBookViewModel,
) : (BookShelfItem) -> Unit {
    override fun invoke(book: BookShelfItem) = thumbDownload(book)

    fun thumbDownload(bookShelfItem: BookShelfItem) {
        viewModel.thumbDownload(bookShelfItem)
    }
}
