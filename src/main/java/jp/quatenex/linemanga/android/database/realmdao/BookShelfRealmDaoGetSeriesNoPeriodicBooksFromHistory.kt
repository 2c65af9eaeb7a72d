/*
 * Returns detached copies of one series' non-periodic books from the history index, or null when
 * the dao finds none for that series.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

internal class BookShelfRealmDaoGetSeriesNoPeriodicBooksFromHistory(
    private val dao: BookShelfRealmDao,
    private val seriesId: String
) : suspend (Realm) -> Any? {

    override suspend fun invoke(realm: Realm): Any? {
        val indexData = dao.getHistoryIndexData(realm)
        return dao.getSeriesNoPeriodicBooks(
                seriesId,
                indexData
        )?.run {
            realm.copyFromRealm(this)
        }
    }
}
