/*
 * Adds the one book to the bookshelf through BookShelfManager with the flag true. It then updates
 * that same book, using the manager's activity.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.realm.BookShelfManager

class CommitPeriodicBookAction(private val book: Book, private val manager: PeriodicBookPurchaseManager) :
    Function0<Unit> {

    override operator fun invoke() {
        BookShelfManager.getInstance().addBooks(listOf(book), true)
        BookShelfManager.getInstance().updateBook(manager.activity, book)
    }
}
