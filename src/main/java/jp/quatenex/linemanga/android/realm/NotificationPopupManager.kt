package jp.quatenex.linemanga.android.realm

import jp.quatenex.linemanga.android.data.ItemType

@Deprecated("")
object NotificationPopupManager {

    @JvmStatic
    fun buildPopupKey(itemType: ItemType?, itemId: String?): String? {
        if (itemType == ItemType.INDIES_PRODUCT) {
            return "indies_$itemId"
        } else if (itemType == ItemType.PRODUCT) {
            return "integrated_$itemId"
        }
        return null
    }
}
