/*
 * Writes viewMode to the first BookShelfData whose bookUniqueId matches, inside a transaction, and
 * does nothing when no record matches.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal fun updateCurrentProgress(realm: Realm, bookUniqueId: String, viewMode: Int) {
    val realmBookShelfData = realm.where(BookShelfData::class.java).equalTo("bookUniqueId", bookUniqueId).findFirst() ?: return
    realm.beginTransaction()
    realmBookShelfData.viewMode = viewMode
    realm.commitTransaction()
}
