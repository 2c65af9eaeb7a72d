/*
 * Decides what a tap on a purchased book does by finding the tapped book in the view model's
 * current state. It then opens the book through onItemClick, leaves the tap to
 * viewModel.onBookClick, or starts a download. The two bookshelf modes differ in order: old mode
 * checks the downloaded flag before asking the view model, while the other mode asks the view
 * model first.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import app.callbacks4.TextViewFactoryOrDownloadCanceller
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook

internal class PurchasedByIntegratedIdBookClickAction(
    private val viewModel: PurchasedByIntegratedIdBookViewModel,
    private val onItemClick: (BookShelfItem) -> Unit,
    private val columnCount: Int,
    private val downloadSource: TextViewFactoryOrDownloadCanceller,
    private val book: PurchasedByIntegratedIdBook,
) : Function0<Unit> {
    override fun invoke() {
        val uiState = viewModel.uiState
        // Work with the copy of the clicked book held in the current state
        val currentBook = uiState.value.list.firstOrNull { it.item.id == book.item.id } ?: return
        val item = currentBook.item
        if (uiState.value.isOldBookShelfMode) {
            if (item.downloaded) {
                onItemClick(item)
                return
            }
            // A true result means the view model has taken the tap. Only on false does download
            // preparation start, using the same column count.
            if (viewModel.onBookClick(currentBook, columnCount, downloadSource)) {
                return
            }
            viewModel.prepareDownloadBookData(item, columnCount)
        } else {
            // onItemClick runs only when onBookClick returns false.
            if (viewModel.onBookClick(currentBook, columnCount, downloadSource)) {
                return
            }
            onItemClick(item)
        }
    }
}
