/*
 * Maps a stored integer code to an ordering for the book purchase history.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

enum class BookHistoryType(val type: Int) {
    PURCHASE_ORDER(0),
    NAME_SORT_ORDER(1);

    companion object {
        @JvmStatic
        fun valueOf(type: Int?): BookHistoryType {
            // A null or unknown code falls back to PURCHASE_ORDER.
            return entries
                .firstOrNull { it.type == type }
                ?: PURCHASE_ORDER
        }
    }
}
