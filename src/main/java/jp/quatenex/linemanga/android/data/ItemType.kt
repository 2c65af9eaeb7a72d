/*
 * Numeric codes for item kinds, with UNKNOWN as the fallback.
 */
package jp.quatenex.linemanga.android.data

enum class ItemType(val id: Int) {
    BOOK(0),
    PRODUCT(1),
    WEBTOONS(2),
    WEBTOON_DETAIL(3),
    INDIES_BOOK(4),
    INDIES_PRODUCT(5),
    UNKNOWN(-10000);

    companion object {
        @JvmStatic
        fun valueOf(id: Int?): ItemType {
            for (itemType in values()) {
                if (id != null && itemType.id == id) return itemType
            }
            return UNKNOWN
        }
    }
}
