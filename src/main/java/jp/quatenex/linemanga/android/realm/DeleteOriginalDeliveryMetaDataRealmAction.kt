/*
 * Realm callback that deletes every OriginalDeliveryMetaData row with the given bookId in one
 * transaction, and reports through the shared flag whether rows were deleted.
 */
package jp.quatenex.linemanga.android.realm

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import kotlin.jvm.internal.Ref

private class DeleteOriginalDeliveryMetaDataRealmAction(
    private val bookId: String,
    private val deleted: Ref.BooleanRef
) : Function1<Realm, Unit> {

    override fun invoke(realm: Realm) {
        val query = realm.where(OriginalDeliveryMetaData::class.java)
        query.equalTo("bookId", bookId)
        val results = query.findAll()
        // No transaction is opened when nothing matches.
        if (results.isNotEmpty()) {
            realm.beginTransaction()
            results.deleteAllFromRealm()
            realm.commitTransaction()
            // Set only here, so with no match the flag keeps whatever value the caller gave it.
            deleted.element = true
        }
    }
}
