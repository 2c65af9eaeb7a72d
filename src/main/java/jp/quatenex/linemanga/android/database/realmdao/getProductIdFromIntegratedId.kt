/*
 * Resolves the productId for an integratedId and periodic flag by searching the full bookshelf
 * list first and then the regular list. It returns null when neither list has a matching row with
 * a productId.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

fun Realm.getProductIdFromIntegratedId(

  dao: BookShelfRealmDao, integratedId: Int, isPeriodic: Boolean,
): String? {
  // Look in the full bookshelf first, then fall back to the regular one.
  val bookshelfDataAll =
    BookShelfRealmDao.bookShelfQueryAll(this).getBookShelfList()?.where()?.equalTo("integratedId", integratedId)
      ?.equalTo("isPeriodic", isPeriodic)?.findFirst()
  val bookshelfData_ = bookshelfDataAll as? BookShelfData
  if (bookshelfData_ != null) {
    val productId = bookshelfData_.productId
    // A match whose productId is null does not end the search, so the regular list is still tried.
    if (productId != null) {
      return productId
    }
  }
  val bookshelfDataNotAll =
    BookShelfRealmDao.bookShelfQuery(this).getBookShelfList()?.where()?.equalTo("integratedId", integratedId)
      ?.equalTo("isPeriodic", isPeriodic)?.findFirst()
  val bookshelfData2 = bookshelfDataNotAll as? BookShelfData
  return bookshelfData2?.productId
}
