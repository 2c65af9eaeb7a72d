/*
 * Writes the DRM value of the given viewer type to the indexed book with this id, inside a
 * transaction.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

import jp.quatenex.linemanga.android.data.ViewerDrmType

internal fun BookShelfRealmDao.updateViewerType(realm: Realm, bookId: String, viewerDrmType: ViewerDrmType): Unit? {
    val booksOriginal = getIndexData(realm).allBooks
    val result = booksOriginal?.where()?.equalTo("id", bookId)?.findFirst()
    if (result != null) {
        realm.beginTransaction()
        result.drmType = viewerDrmType.value
        realm.commitTransaction()
        // Unit tells the caller the book was found and updated; null means no book with this id
        // exists.
        return Unit
    }
    return null
}
