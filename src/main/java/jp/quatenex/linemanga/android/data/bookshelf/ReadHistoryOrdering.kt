/*
 * Defines the read-history sort orders, each with an API parameter, a menu label resource and an
 * impression string, and finds one by its parameter.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import jp.quatenex.linemanga.android.data.R
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering

enum class ReadHistoryOrdering(
        override val param: String,
        override val menuNameResId: Int,
        override val impression: String
) : Ordering {
    LAST_READ_UNREAD("LAST_READ_UNREAD", R.string.read_history_order_unread, "unread"),
    LAST_READ("LAST_READ", R.string.read_history_order_recent, "reading"),
    PRODUCT_UPDATED("PRODUCT_UPDATED", R.string.read_history_order_update, "update");

    companion object {
        /**
         * Scans every value for an exact, case-sensitive match, so "last_read" or any unknown
         * string falls back to LAST_READ.
         */
        fun of(param: String): Ordering {
            values().forEach {
                if (it.param == param) {
                    return it
                }
            }
            return LAST_READ
        }
    }
}
