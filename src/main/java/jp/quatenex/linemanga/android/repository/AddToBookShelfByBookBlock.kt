/*
 * Inserts a shelf record built from the book, then reads that record back from the DAO and
 * converts it to a BookShelfItem for the caller.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.database.extension.toBookShelfItem
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal class AddToBookShelfByBookBlock(
    private val repository: BookShelfRepositoryImpl,
    private val book: Book,
    private val bookId: String
) {
    suspend operator fun invoke(): BookShelfItem? {
        repository.bookShelfRealmDao.insertToBookshelf(BookShelfData.fromBook(book))
        // The lookup uses bookId rather than the book just inserted, so the result is null when no
        // stored record has that id.
        return repository.bookShelfRealmDao.getBookByBookId(bookId)?.toBookShelfItem()
    }
}
