/*
 * Reorders the primary or secondary book list of the shelf index so it matches the given unique
 * ids, by emptying the list and re-adding the books in a single transaction.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

internal fun BookShelfRealmDao.sortIndex(realm: Realm, isPrimary: Boolean, sortedBookUniqueIds: List<String>) {
    val books = (if (isPrimary) getIndexData(realm).primaryBooks else getIndexData(realm).secondaryBooks)!!
    // Copy the books into a set first, because the live list is emptied on the next step and the
    // set is the only way to find the book objects again.
    val booksOriginal = books.toSet()

    realm.beginTransaction()
    books.removeAll(booksOriginal)

    // Re-add the books in the requested order
    for (uniqueId in sortedBookUniqueIds) {
        books.add(booksOriginal.first { book -> book.bookUniqueId == uniqueId })
    }
    realm.commitTransaction()
}
