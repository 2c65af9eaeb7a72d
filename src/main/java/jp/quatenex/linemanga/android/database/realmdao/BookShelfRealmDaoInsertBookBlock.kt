/*
 * Converts a Book into bookshelf data and completes it from the stored history entry with the same
 * id. It then hands the result to the dao's periodic-product insert, but only when the book
 * carries products.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal class BookShelfRealmDaoInsertBookBlock(
    private val book: Book,
    private val dao: BookShelfRealmDao,
    private val inPurchaseList: Boolean,
    private val onInserted: (suspend (BookShelfData) -> Unit)?
) : suspend (Realm) -> Any? {

    override suspend fun invoke(realm: Realm): Any? {
        val bookShelf = BookShelfData.fromBook(book)
        val indexData = dao.getHistoryIndexData(realm)
        val data = dao.findBookShelfData(realm, book.id, indexData)
        // fillMissingFrom runs only when a stored entry exists; otherwise the freshly converted
        // data is used unchanged.
        data?.let { bookShelf.fillMissingFrom(it) }
        if (!book.products.isNullOrEmpty()) {
            dao.insertPeriodicProducts(bookShelf, book.products ?: emptyList(), inPurchaseList, onInserted)
        }
        // The result is Unit whether or not anything was inserted.
        return Unit
    }
}
