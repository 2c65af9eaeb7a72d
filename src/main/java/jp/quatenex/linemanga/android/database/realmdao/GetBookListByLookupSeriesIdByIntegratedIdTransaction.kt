package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import io.realm.Sort
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import kotlin.jvm.internal.Ref

internal fun getBookListByLookupSeriesIdByIntegratedIdTransaction(
	realm: Realm,
	integratedId: Int,
	bookList: Ref.ObjectRef<List<BookShelfData>>
) {
	// Look up a non-periodic book with the integrated ID that has a series ID.
	// If one exists, list the non-periodic books of that series, otherwise the
	// non-periodic books with the integrated ID; both sorted by volume, descending.
	var item: BookShelfData? = null

	BookShelfRealmDao.getBookShelfIndexInBookshelf(realm).primaryBooks?.
		where()?.
		equalTo("integratedId", integratedId)?.
		equalTo("isPeriodic", false)?.
		isNotNull("seriesId")?.
		findFirst()?.
		let {
			// Assigning inside the lambda makes item a captured var, so Kotlin cannot smart-cast
			// it and item!! is needed below.
			item = it
		}

	if (item != null) {
		// All non-periodic books of the found book's series
		BookShelfRealmDao.getBookShelfIndexInBookshelf(realm).primaryBooks?.
			where()?.
			equalTo("seriesId", item!!.seriesId)?.
			equalTo("isPeriodic", false)?.
			findAll()?.
			takeIf {
				// In either branch, no matching rows or a null primaryBooks leaves bookList as the
				// caller set it.
				it.size != 0
			}?.
			apply {
				bookList.element = sort("volume", Sort.DESCENDING)
				bookList.element = realm.copyFromRealm(bookList.element)
			}
	} else {
		// No series found: the non-periodic books with the integrated ID
		BookShelfRealmDao.getBookShelfIndexInBookshelf(realm).primaryBooks?.
			where()?.
            equalTo("integratedId", integratedId)?.
			and()?.
			equalTo("isPeriodic", false)?.
			findAll()?.
			takeIf {
				it.size != 0
			}?.
			apply {
				bookList.element = sort("volume", Sort.DESCENDING)
				bookList.element = realm.copyFromRealm(bookList.element)
			}
	}
}
