/*
 * Updates a list element in place: a book record matching the given book id gets the repository's
 * updated shelf data, and the same element is returned.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.book

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.Record

class BookUpdateFunction(
    private val bookData: BookShelfData,
    private val viewModel: PurchaseDetailBookViewModel
) : Function1<Any, Any> {
    override fun invoke(element: Any): Any {
        // A non-Record element makes this cast throw ClassCastException.
        when (val record = element as Record) {
            is Record.HeaderRecord -> {}
            is Record.ProductRecord -> {}
            is Record.BookRecord -> {
                if (record.bookShelfData.bookId == bookData.bookId) {
                    record.bookShelfData = viewModel.repository.updateBookShelfData(bookData)
                }
            }
        }

        return element
    }
}
