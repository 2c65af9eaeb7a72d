/*
 * Stores the selection flag and memo for one book in the shelf index and, only when it is
 * selected, its distributor code, all in one transaction that is rolled back and logged if it
 * fails.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.tracking.NeloUtil

internal fun BookShelfRealmDao.updateDownloadInfo(realm: Realm, bookId: String, isSelected: Boolean, memo: String, distributorType: DistributorType): Unit? {
    val booksOriginal = getIndexData(realm).allBooks
    val result = booksOriginal?.where()?.equalTo("id", bookId)?.findFirst()

    if (result != null) {
        try {
            realm.beginTransaction()
            result.selected = isSelected
            result.memo = memo
            if (isSelected) {
                result.distributorTypeOrDefault = distributorType.code
            }
            realm.commitTransaction()
        } catch (e: Throwable) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            // The error is logged and not rethrown, so the caller still gets Unit below.
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "Realm_Bookshelf_Exception_11")
        }
        // Unit means the book was found, even if the write failed; null means no book with this id
        // exists.
        return Unit
    }
    return null
}
