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
    /**
     * case 0 only ever sets the flag to true, and the other case copies the stored enabled value.
     * When no record matches, the flag keeps the caller's value.
     */
    override fun invoke(input: Any?): Any? {
        val realm = input as Realm
        return when (caseIndex) {
            0 -> {
                val query = realm.I(OriginalDeliveryMetaData::class.java)
                query.k("bookId", key)
                val results = query.l()
                // A book with no delivery metadata skips the transaction and leaves the flag
                // untouched.
                if (!results.isEmpty()) {
                    realm.beginTransaction()
                    results.c()
                    realm.x()
                    flag.element = true
                }
                Unit
            }

            else -> {
                val query = realm.I(NotificationPopupData::class.java)
                query.k("productId", key)
                val popupData = query.m() as NotificationPopupData?
                if (popupData != null) {
                    flag.element = popupData.enabled
                }
                Unit
            }
        }
    }
}
