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
		i(integratedId, "integratedId")?.
		j("isPeriodic", false)?.
		p("seriesId")?.
		m()?.
		let {
			// Assigning inside the lambda makes item a captured var, so Kotlin cannot smart-cast
			// it and item!! is needed below.
			item = it
		}

	if (item != null) {
		// All non-periodic books of the found book's series
		BookShelfRealmDao.getBookShelfIndexInBookshelf(realm).primaryBooks?.
			where()?.
			k("seriesId", item!!.seriesId)?.
			j("isPeriodic", false)?.
			l()?.
			g(Sort.ASCENDING, Sort.DESCENDING)?.
			takeIf {
				// In either branch, no matching rows or a null primaryBooks leaves bookList as the
				// caller set it.
				it.size != 0
			}?.
			apply {
				bookList.element = h("volume", Sort.DESCENDING)
				bookList.element = realm.z(bookList.element)
			}
	} else {
		// No series found: the non-periodic books with the integrated ID
		BookShelfRealmDao.getBookShelfIndexInBookshelf(realm).primaryBooks?.
			where()?.
            i(integratedId, "integratedId")?.
			a()?.
			j("isPeriodic", false)?.
			l()?.
			takeIf {
				it.size != 0
			}?.
			apply {
				bookList.element = h("volume", Sort.DESCENDING)
				bookList.element = realm.z(bookList.element)
			}
	}
}
