/*
 * Same series lookup as getBookListBySeriesIdInBookshelfTransaction, but it hands
 * getBookListBySeriesIdFromIndex the full bookshelf index from getBookShelfIndex.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal fun getBookListBySeriesIdTransaction(
	realm: Realm,
	bookShelfRealmDao: BookShelfRealmDao,
	seriesId: String
): List<BookShelfData> {
	return BookShelfRealmDao.getBookListBySeriesIdFromIndex(realm,
		seriesId, bookShelfRealmDao, BookShelfRealmDao.getBookShelfIndex(realm))
}
