/*
 * Fills bookList with the in-bookshelf primary books matching the integrated ID and periodic flag,
 * sorted by volume in the given order and copied out of Realm; no match leaves bookList unchanged.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import io.realm.Sort
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import kotlin.jvm.internal.Ref

internal fun getBookListByIntegratedIdInBookshelfTransaction(
    realm: Realm,
    integratedId: Int,
    isPeriodic: Boolean,
    bookList: Ref.ObjectRef<List<BookShelfData>>,
    descendingSort: Sort
) {
    BookShelfRealmDao.getBookShelfIndexInBookshelf(realm).primaryBooks?.
        where()?.
        equalTo("integratedId", integratedId)?.
        equalTo("isPeriodic", isPeriodic)?.
        findAll()?.
		takeIf {
			it.size != 0
		}
		?.let {
			bookList.element = it.sort("volume", descendingSort)
			// The unmanaged copies stay readable after the Realm closes.
			bookList.element = realm.copyFromRealm(bookList.element)
		}
}
