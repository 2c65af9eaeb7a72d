/*
 * Checks every BookShelfData in the Realm, not only the index's primaryBooks, for an id equal to
 * bookId; apply returns the query itself, so findFirst runs on it.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal class IsPurchaseByBookIdQuery(
    private val bookId: String,
) : suspend (Realm) -> Boolean {
    override suspend fun invoke(realm: Realm): Boolean {
        return realm.where(BookShelfData::class.java).apply {
            equalTo("id", bookId)
        }.findFirst() != null
    }
}
