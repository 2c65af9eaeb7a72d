/*
 * Returns the productName of the first primaryBooks entry whose integratedId equals
 * data.integratedProductId and whose isPeriodic is true.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal class RepresentativeTitleQuery(
    private val dao: BookShelfRealmDao,
    private val data: BookShelfData,
    ) : suspend (Realm) -> String? {
    override suspend fun invoke(realm: Realm): String? {
        val index = dao.findIndex(realm)
        // A null list or a missing match both yield null.
        val books = index.primaryBooks ?: return null
        val book = books.where().run {
            equalTo("integratedId", data.integratedProductId)
            equalTo("isPeriodic", true)
            findFirst()
        }
        return book?.productName
    }
}
