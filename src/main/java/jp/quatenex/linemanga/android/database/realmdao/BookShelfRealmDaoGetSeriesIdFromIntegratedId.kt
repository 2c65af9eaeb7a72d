/*
 * Finds the series id for an integrated id in the history book list, taking the first matching
 * book that has a series id, or returns null.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

internal class BookShelfRealmDaoGetSeriesIdFromIntegratedId(
    private val dao: BookShelfRealmDao,
    private val integratedId: Int
) : suspend (Realm) -> Any? {

    override suspend fun invoke(realm: Realm): Any? {
        return dao.getHistoryIndexData(realm)
            .bookList?.where()?.run {
                equalTo("integratedId", integratedId)
                isNotNull("seriesId")
                findFirst()
            }?.seriesId
    }
}
