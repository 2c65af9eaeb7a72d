package jp.quatenex.linemanga.android.realm

import jp.quatenex.linemanga.android.data.ItemType
import unnamed.ComposeHelpers

@Deprecated("")
object NotificationPopupManager {

    @JvmStatic
    fun buildPopupKey(itemType: ItemType?, itemId: String?): String? {
        if (itemType == ItemType.INDIES_PRODUCT) {
            return ComposeHelpers.concatTwoStrings("indies_", itemId)
        } else if (itemType == ItemType.PRODUCT) {
            return ComposeHelpers.concatTwoStrings("integrated_", itemId)
        }
        return null
    }
}
