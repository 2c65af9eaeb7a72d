package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.database.realmdao.NotificationPopupRealmDao

/**
 * Suspend call: check if balloon message has been exposed for product/item type.
 */
internal class IsBalloonMessageExposedCall(
    private val repository: IntegratedProductRepositoryImpl,
    private val itemType: ItemType,
    private val productId: String,
) {
    /**
     * The lookup is keyed by both productId and itemType.
     */
    suspend fun call() = NotificationPopupRealmDao.isBalloonMessageExposed(
        itemId = productId,
        itemType = itemType
    )
}
