/*
 * Runs a case-insensitive OR search over the in-bookshelf secondary books (periodic) or tertiary
 * books (otherwise). A book matches if its productReading contains the whole search word or any
 * field checked in the loop contains a token. All hits are copied into bookList.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Case
import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import kotlin.jvm.internal.Ref

internal fun getBookListDistinctIntegratedIdOrSeriesIdBySearchWordTransaction(
	realm: Realm,
	isPeriodic: Boolean,
	bookShelfRealmDao: BookShelfRealmDao,
	searchWord: String,
	tokenList: Set<String>,
	bookList: Ref.ObjectRef<List<BookShelfData>>
) {
	val index = if (isPeriodic) {
		BookShelfRealmDao.getBookShelfIndexInBookshelf(realm).secondaryBooks
	} else {
		BookShelfRealmDao.getBookShelfIndexInBookshelf(realm).tertiaryBooks
	}

	val realmQuery = index.
		where()?.
		contains("productReading", searchWord, Case.INSENSITIVE)

	// Each token is matched against the product and author names, and the series name for periodic books
	for (token in tokenList) {
		// RealmQuery methods change and return the same query, so each or/contains adds to
		// realmQuery even though the chain's result is dropped.
		realmQuery?.
			or()?.
			contains("productName", token, Case.INSENSITIVE)?.
			or()?.
			contains("authorName", token, Case.INSENSITIVE)?.
			apply {
				if (isPeriodic) {
					or().
					contains("seriesName", token, Case.INSENSITIVE)
				}
			}
	}
	// Empty results are not filtered out, so bookList is replaced even when nothing matches.
	realmQuery?.findAll()?.let {
		bookList.element = realm.copyFromRealm(it)
	}
}
