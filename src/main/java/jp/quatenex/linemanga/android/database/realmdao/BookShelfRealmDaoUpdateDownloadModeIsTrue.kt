/*
 * Sets isDownloadMode to true on the indexed book with the given id, inside a transaction; a
 * missing book is a no-op.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

import jp.quatenex.linemanga.android.tracking.NeloUtil

internal fun BookShelfRealmDao.updateDownloadModeIsTrue(realm: Realm, bookId: String) {
    try {
        val booksOriginal = getIndexData(realm).allBooks
        val result = booksOriginal.where().equalTo("id", bookId).findFirst()

        if (result != null) {
            realm.beginTransaction()
            result.isDownloadMode = true
            realm.commitTransaction()
        }
    } catch (e: Throwable) {
        // Roll back an open transaction so the Realm is not left mid-write after the error is
        // logged.
        if (realm.isInTransaction) {
            realm.cancelTransaction()
        }
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "Realm_Bookshelf_Exception_17")
    }
}
