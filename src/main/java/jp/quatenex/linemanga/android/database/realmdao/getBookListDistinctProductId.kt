/*
 * Builds a Realm query over the bookshelf's BookShelfData list that keeps one row per productId
 * and can be narrowed by the periodic flag. The query then goes through the dao's sort step, and
 * the sorted rows are copied out of Realm.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

// One entry per product (newest volume first), returned as unmanaged copies.
internal fun Realm.getBookListDistinctProductId(
  dao: BookShelfRealmDao,
  filterType: FilterType, sortType: AddToBookshelfSortType,
): List<BookShelfData?>? = run {
    val query: RealmQuery<BookShelfData>? = BookShelfRealmDao.bookShelfQuery(this).getBookShelfList()?.sort("volume", Sort.DESCENDING)?.where()?.apply { this.distinct("productId") }
    // ALL adds no condition. PERIODIC matches rows with isPeriodic true, and any other filter
    // matches rows with isPeriodic false.
    if (filterType != FilterType.ALL) {
      query?.equalTo("isPeriodic", filterType == FilterType.PERIODIC)
    }
    // If the query is null or sortBookShelfQuery gives null, the function returns null, not an
    // empty list.
    BookShelfRealmDao.sortBookShelfQuery(dao, query, sortType)?.let { copyFromRealm(it) }
  }
