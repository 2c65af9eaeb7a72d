/*
 * Returns detached copies of every entry in the full bookshelf list whose productId equals the
 * given one, or null if that list is null.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

fun Realm.getBookListInBookshelfByProductId(productId: String): List<BookShelfData?>? {
  val realmQuery = BookShelfRealmDao.bookShelfQueryAll(this).getBookShelfList()
  val results = realmQuery?.where()?.equalTo("productId", productId)?.findAll()
  return results?.let { copyFromRealm(it) }
}
