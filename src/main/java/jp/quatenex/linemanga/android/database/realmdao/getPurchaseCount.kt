/*
 * Counts every BookShelfData row in this Realm with the given periodic flag and narrows the long
 * count to Int.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal fun Realm.getPurchaseCount(isPeriodic: Boolean): Int {
  val realmQuery = where(BookShelfData::class.java)
  return realmQuery.equalTo("isPeriodic", isPeriodic).count().toInt()
}
