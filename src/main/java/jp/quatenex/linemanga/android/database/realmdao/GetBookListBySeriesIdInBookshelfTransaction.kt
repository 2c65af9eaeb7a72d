/*
 * Returns the books of a series by passing the in-bookshelf index to
 * getBookListBySeriesIdFromIndex; getBookListBySeriesIdTransaction differs only in the index.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal fun getBookListBySeriesIdInBookshelfTransaction(
	realm: Realm,
	bookShelfRealmDao: BookShelfRealmDao,
	seriesId: String
): List<BookShelfData> {
	return BookShelfRealmDao.getBookListBySeriesIdFromIndex(realm,
		seriesId, bookShelfRealmDao, BookShelfRealmDao.getBookShelfIndexInBookshelf(realm))
}
