/*
 * Searches the bookshelf for rows whose productReading contains searchWord, keeping one row per
 * productId, all matched case-insensitively. The query then goes through the dao's sort step, and
 * the results are copied out of Realm.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Case
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal fun Realm.getBookListDistinctProductIdBySearchWord(
  dao: BookShelfRealmDao,
  searchWord: String,
  searchWords: MutableSet<String>,
  sortType: AddToBookshelfSortType,
): MutableList<BookShelfData?>? {
  val realmQuery: RealmQuery<BookShelfData>? =
    BookShelfRealmDao.bookShelfQuery(this).getBookShelfList()?.sort("volume", Sort.DESCENDING)?.where()
      ?.apply { distinct("productId") }?.contains("productReading", searchWord, Case.INSENSITIVE)

  // Each word may match the product name, the book name or the author name.
  for (word in searchWords) {
    // Each or() is appended to the same query without grouping, so every word widens the match. An
    // empty searchWords set leaves only the reading match.
    realmQuery?.or()?.contains("productName", word, Case.INSENSITIVE)?.or()?.contains(
      "name",
      word,
      Case.INSENSITIVE
    )
      ?.or()?.contains("authorName", word, Case.INSENSITIVE)
  }
  return BookShelfRealmDao.sortBookShelfQuery(dao, realmQuery, sortType)?.let { copyFromRealm(it) }
}
