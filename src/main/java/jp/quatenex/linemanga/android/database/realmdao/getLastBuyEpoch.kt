/*
 * Finds the largest buyEpoch among bookshelf entries with the given periodic flag.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

fun Realm.getLastBuyEpoch(dao: BookShelfRealmDao, isPeriodic: Boolean): Int? {
  val realmQuery: RealmQuery<BookShelfData> =
    BookShelfRealmDao.bookShelfQuery(this).getBookShelfList().where().equalTo("isPeriodic", isPeriodic)
  val allResults: RealmResults<BookShelfData> = realmQuery.findAll()
  // No matching rows gives null, which is kept apart from 0. The function returns 0 only when the
  // first sorted row is null.
  if (allResults.size != 0) {
    val results: RealmResults<BookShelfData> = allResults.sort("buyEpoch", Sort.DESCENDING)
    val firstData: BookShelfData? = results.first()
    return if (firstData != null) firstData.buyEpoch else 0
  } else {
    return null
  }
}
