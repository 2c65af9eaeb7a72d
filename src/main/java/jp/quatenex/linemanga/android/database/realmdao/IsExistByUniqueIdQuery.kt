/*
 * Answers whether the index's primaryBooks holds any entry whose bookUniqueId equals uniqueId;
 * findFirst returns the first match or null.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

internal class IsExistByUniqueIdQuery(
    private val dao: BookShelfRealmDao,
    private val uniqueId: String,
) : suspend (Realm) -> Boolean {
    override suspend fun invoke(realm: Realm): Boolean {
        val index = dao.findIndex(realm)
        return index.primaryBooks.where().run {
            equalTo("bookUniqueId", uniqueId)
            findFirst() != null
        }
    }
}
