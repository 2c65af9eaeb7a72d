/*
 * Applies series row and series id from the given series info to every indexed book with a
 * matching productId, rebuilding each book's series-or-product key from the new series id.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

import java.util.ArrayList

import jp.quatenex.linemanga.android.data.BookSeriesInfo
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.tracking.NeloUtil

internal fun BookShelfRealmDao.updateSeriesInfo(realm: Realm, seriesInfo: List<BookSeriesInfo>) {
    try {
        for (item in seriesInfo) {
            val booksOriginal = getIndexData(realm).allBooks.where().equalTo("productId", item.id).findAll()
            val books = ArrayList<BookShelfData>()
            for (book in booksOriginal) {
                // Only books that already have a non-empty seriesId are updated; the others are
                // skipped.
                if (book.seriesId.isNotEmpty()) {
                    books.add(book)
                }
            }

            for (book in books) {
                // Each book gets its own transaction, so books committed before a failure keep
                // their new values while only the open transaction is cancelled.
                realm.beginTransaction()
                book.seriesRow = item.series_row
                book.seriesId = item.series_id
                // The key is derived from the new series id, so it must be set after seriesId to
                // stay consistent.
                book.seriesOrProductKey = BookShelfData.buildUniqueKey(item.series_id, book.productId)
                realm.commitTransaction()
            }
        }
    } catch (e: Throwable) {
        if (realm.isInTransaction) {
            realm.cancelTransaction()
        }
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "Realm_Bookshelf_Exception_02")
    }
}
