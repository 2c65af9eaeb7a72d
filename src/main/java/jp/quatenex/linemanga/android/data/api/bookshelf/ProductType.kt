/*
 * Maps product integers to types that carry a click-target string.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf

enum class ProductType(val intType: Int, val clickTarget: String) {
    BOOK(0, "store"),
    PERIODIC(1, "periodic"),
    INDIES(5, "indies"),
    UNKNOWN(-1, "");

    companion object {
        /**
         * Looks up the type by intType. Unknown values such as 2 return UNKNOWN, whose click
         * target is empty.
         */
        fun of(intType: Int): ProductType {
            val products = values().find { it.intType == intType }
            return products ?: UNKNOWN
        }
    }
}
