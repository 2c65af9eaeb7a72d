/*
 * Matches rows on the id field but returns their bookId values, so ids in bookIds with no stored
 * row are simply absent from the result.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal fun Realm.getPurchasedBookIdList(bookIds: ArrayList<String>): MutableList<String?> {
  val query = where(BookShelfData::class.java)
  query.`in`("id", bookIds.toTypedArray())
  val results = query.findAll()
  return results.map { it.bookId }.toMutableList()
}
