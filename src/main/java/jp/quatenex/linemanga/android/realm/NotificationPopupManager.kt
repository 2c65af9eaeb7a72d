/*
 * Records whether an item's notification popup has been shown, keyed by a string built from the
 * item type and id. hasShown reads the flag through a RealmBookAction inside a transaction.
 * markShown writes a NotificationPopupData whose title is the key.
 */
package jp.quatenex.linemanga.android.realm

import app.bookshelf.realm.RealmBookAction
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.database.realmexecutor.NotificationPopupRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData
import kotlin.jvm.internal.Ref

@Deprecated("")
object NotificationPopupManager {

    @JvmStatic
    fun buildPopupKey(itemType: ItemType?, itemId: String?): String? {
        // Only these two types get a key, for example PRODUCT with id "42" gives "integrated_42".
        // Any other type, or null, gives null, so hasShown answers false and markShown does
        // nothing.
        if (itemType == ItemType.INDIES_PRODUCT) {
            return "indies_$itemId"
        } else if (itemType == ItemType.PRODUCT) {
            return "integrated_$itemId"
        }
        return null
    }

    /** True when the popup of the item was stored as shown. */
    @JvmStatic
    fun hasShown(itemType: ItemType?, itemId: String?): Boolean {
        val key = buildPopupKey(itemType, itemId) ?: return false
        val shown = Ref.BooleanRef()
        NotificationPopupRealmExecutor.executeTransaction(RealmBookAction(key, shown, 1))
        return shown.element
    }

    /** Stores the popup of the item as shown. */
    @JvmStatic
    fun markShown(itemType: ItemType?, itemId: String?) {
        val key = buildPopupKey(itemType, itemId) ?: return
        NotificationPopupRealmExecutor.executeTransaction { realm ->
            realm.insertOrUpdate(NotificationPopupData().apply { title = key; enabled = true })
        }
    }
}
