/*
 * Marks, in the notification popup Realm store, that the balloon message for one product and item
 * type was shown.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.database.realmdao.NotificationPopupRealmDao

/**
 * Suspend call: mark balloon message as exposed for product/item type.
 */
internal class SaveBalloonMessageExposedCall(
    private val repository: IntegratedProductRepositoryImpl,
    private val itemType: ItemType,
    private val productId: String,
) {
    suspend fun call() {
        // Keyed by productId as itemId plus itemType, the same pair IsBalloonMessageExposedCall
        // passes when checking.
        NotificationPopupRealmDao.saveBalloonMessageExposed(
            itemId = productId,
            itemType = itemType
        )
    }
}
