/*
 * Runs one of two lookups on a supplied Realm for the captured key and reports the outcome through
 * the shared BooleanRef instead of a return value. The flag is written only when a match exists,
 * so the caller's initial value stands when nothing is found.
 */
package app.bookshelf.realm

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import kotlin.jvm.internal.Ref

/**
 * Realm callback; [caseIndex] 0 deletes the delivery metadata of a book, otherwise reads a popup flag.
 */
class RealmBookAction(
    val key: String,
    val flag: Ref.BooleanRef,
    val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val realm = input as Realm
        return when (caseIndex) {
            0 -> {
                val query = realm.where(OriginalDeliveryMetaData::class.java)
                query.equalTo("bookId", key)
                val results = query.findAll()
                // Deletion and the flag change happen only when some metadata row has this bookId;
                // all matching rows are removed in one transaction.
                if (!results.isEmpty()) {
                    realm.beginTransaction()
                    results.deleteAllFromRealm()
                    realm.commitTransaction()
                    flag.element = true
                }
                Unit
            }

            else -> {
                // Any caseIndex other than 0 takes this path.
                val query = realm.where(NotificationPopupData::class.java)
                query.equalTo("productId", key)
                val popupData = query.findFirst() as NotificationPopupData?
                if (popupData != null) {
                    flag.element = popupData.enabled
                }
                Unit
            }
        }
    }
}
