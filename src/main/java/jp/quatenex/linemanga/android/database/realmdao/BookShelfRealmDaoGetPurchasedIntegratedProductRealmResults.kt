/*
 * Selects bookshelf entries for one view as a block run against a Realm, and returns them as
 * detached copies typed as Any?. The flag picks whether the purchase list or the bookshelf list of
 * the dao's index data is queried. The filter type then narrows that list by integrated id: ALL
 * keeps every entry, while PERIODIC and BOOK keep the ids that dao.getIntegratedIds returns with
 * true and false.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import io.realm.RealmResults
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal class BookShelfRealmDaoGetPurchasedIntegratedProductRealmResults(
    private val fromPurchaseList: Boolean,
    private val dao: BookShelfRealmDao,
    private val filterType: FilterType
) : suspend (Realm) -> Any? {

    override suspend fun invoke(realm: Realm): Any? {
        val query: RealmResults<BookShelfData>
        if (fromPurchaseList) {
            val rq = dao.getIndexData(realm).purchaseList.where()
            when (filterType) {
                FilterType.ALL -> {
                }
                // On the purchase list, PERIODIC also keeps non-periodic products from series that
                // mix both kinds. For example, periodic ids [10], a non-periodic history book with
                // integratedId 10 in series s1, and a non-periodic index book of s1 with
                // integratedId 20 give the filter [10, 20].
                FilterType.PERIODIC -> {
                    val periodicIntegratedId = dao.getIntegratedIds(realm, true).toTypedArray()
                    // Series of the periodic products that also contain non-periodic books
                    val notPeriodicSeriesId = (dao.getHistoryIndexData(realm).bookList?.where()?.run {
                        equalTo("isPeriodic", false)
                        `in`("integratedId", periodicIntegratedId)
                        distinct("seriesId")
                        findAll().mapNotNull {
                            it.seriesId
                        }.distinct()
                    } ?: emptyList()).toTypedArray()
                    // This second lookup reads the index data, not the history, and a null book
                    // list in either step gives an empty array.
                    val notPeriodicIntegratedId = (dao.getIndexData(realm).bookList?.where()?.run {
                        equalTo("isPeriodic", false)
                        `in`("seriesId", notPeriodicSeriesId)
                        distinct("integratedId")
                        findAll().map {
                            it.integratedId
                        }.distinct()
                    } ?: emptyList()).toTypedArray()
                    rq.`in`("integratedId", (periodicIntegratedId.toList() + notPeriodicIntegratedId).toTypedArray())
                }
                FilterType.BOOK -> {
                    rq.`in`("integratedId", dao.getIntegratedIds(realm, false).toTypedArray())
                }
            }
            query = rq.findAll()
        } else {
            val bq = dao.getIndexData(realm).bookShelfList.where()
            when (filterType) {
                FilterType.ALL -> {
                }
                FilterType.PERIODIC -> {
                    bq.`in`("integratedId", dao.getIntegratedIds(realm, true).toTypedArray())
                }
                FilterType.BOOK -> {
                    bq.`in`("integratedId", dao.getIntegratedIds(realm, false).toTypedArray())
                }
            }
            query = bq.findAll()
        }
        // The copies are unmanaged, so they stay readable after this Realm instance is closed.
        return realm.copyFromRealm(query)
    }
}
