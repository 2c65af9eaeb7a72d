/*
 * Records and checks whether a balloon message has been shown for an item. Records are keyed by a
 * string made from the item type and its id. Both functions build the key first, and any item type
 * other than the two handled ones yields no key, so the check returns false and the save does
 * nothing. Saving reuses or creates the record under that key, sets enabled and commits, and
 * cancels the transaction if anything throws.
 */
package jp.quatenex.linemanga.android.database.realmdao

import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.database.realmexecutor.NotificationPopupRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData

class NotificationPopupRealmDao() {
    companion object {
        suspend fun isBalloonMessageExposed(itemId: String, itemType: ItemType): Boolean {
            // An empty id returns false before any database access; the save path has no matching
            // check.
            if (itemId.isEmpty()) {
                return false
            }
            return buildKey(itemType, itemId)?.run {
                NotificationPopupRealmExecutor.executeSuspend { realm ->
                    return@executeSuspend realm.where(NotificationPopupData::class.java)
                            .equalTo("productId", this)
                            .findFirst()
                            ?.run {
                                // A stored record whose enabled is false also counts as not shown.
                                return@run this.enabled
                            } ?: false
                }
            } ?: false
        }

        suspend fun saveBalloonMessageExposed(itemId: String, itemType: ItemType) {
            buildKey(itemType, itemId)?.run {
                NotificationPopupRealmExecutor.executeSuspend { realm ->
                    realm.beginTransaction()
                    try {
                        // The key becomes the primary key, so an existing record is reused.
                        val data = realm.where(NotificationPopupData::class.java)
                                .equalTo("productId", this)
                                .findFirst()
                                ?: realm.createObject(NotificationPopupData::class.java, this)
                        data.enabled = true
                        realm.insertOrUpdate(data)
                        realm.commitTransaction()
                    } catch (e: Exception) {
                        // The transaction is cancelled only if it is still open, and the exception
                        // is then rethrown so the caller sees the failure.
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        throw e
                    }
                }
            }
        }

        private fun buildKey(itemType: ItemType, itemId: String): String? {
            // For example, id "12" gives "indies_12" for INDIES_PRODUCT and "integrated_12" for
            // PRODUCT, so the same id never collides across the two types.
            val key = if (itemType == ItemType.INDIES_PRODUCT) {
                "indies_$itemId"
            } else if (itemType == ItemType.PRODUCT) {
                "integrated_$itemId"
            } else null
            return key
        }
    }
}
