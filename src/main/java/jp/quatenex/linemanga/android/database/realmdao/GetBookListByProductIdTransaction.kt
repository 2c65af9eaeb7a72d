/*
 * Queries the primary books of the full bookshelf index by product ID and stores unmanaged copies
 * in bookList, lowest volume first.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import io.realm.Sort
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import kotlin.jvm.internal.Ref

internal fun getBookListByProductIdTransaction(
	realm: Realm,
	productId: String,
	bookList: Ref.ObjectRef<List<BookShelfData>>
) {
	// Put every book with the product ID into `bookList`, sorted by volume
	BookShelfRealmDao.getBookShelfIndex(realm).primaryBooks?.
		where()?.
		equalTo("productId", productId)?.
		findAll()?.
		takeIf {
			// An empty result skips the assignment, so bookList keeps its previous value.
			it.size != 0
		}
		?.let {
			bookList.element = it.sort("volume", Sort.ASCENDING)
	        bookList.element = realm.copyFromRealm(bookList.element)
		}
}
