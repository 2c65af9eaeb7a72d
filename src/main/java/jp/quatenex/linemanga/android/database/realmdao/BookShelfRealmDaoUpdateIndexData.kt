/*
 * Refreshes the series list in the index data for the integrated product id of the given book,
 * passing the work on to updateSeriesListByIntegratedId.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData

internal fun BookShelfRealmDao.updateIndexData(realm: Realm, data: BookShelfIndexData, book: BookShelfData) {
    val idKey = book.integratedProductId
    updateSeriesListByIntegratedId(realm, data, idKey)
}
