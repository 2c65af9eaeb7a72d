/*
 * Maps integer product types to enum entries with click-target labels. For example, of(3) matches
 * no entry and yields UNKNOWN.
 */
package jp.quatenex.linemanga.android.data.bookshelf

enum class ReadProductType(val intType: Int, val clickTarget: String) {
    TANKOBON(0, "store"),
    PERIODIC(1, "periodic"),
    INDIES(5, "indies"),
    UNKNOWN(-1, "");

    companion object {
        fun of(intType: Int) = ReadProductType.values().firstOrNull { it.intType == intType } ?: UNKNOWN
    }
}
