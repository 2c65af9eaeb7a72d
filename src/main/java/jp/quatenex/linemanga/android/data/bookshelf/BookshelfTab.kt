/*
 * Bookshelf tabs in display order, each with its title string resource, plus lookups that fall
 * back to READ_HISTORY.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import jp.quatenex.linemanga.android.data.R

enum class BookshelfTab(val titleResId: Int) {
    READ_HISTORY(R.string.bookshelf_read_history_tab),
    SUBSCRIPTION(R.string.bookshelf_subscription_tab),
    PURCHASE(R.string.bookshelf_purchase_tab);

    companion object {
        /**
         * Positions out of range, such as 3 or -1, give READ_HISTORY.
         */
        @JvmStatic
        fun of(position: Int): BookshelfTab = entries.getOrNull(position) ?: READ_HISTORY

        /**
         * Unknown or wrongly cased names give READ_HISTORY instead of throwing.
         */
        @JvmStatic
        fun of(name: String): BookshelfTab = kotlin.runCatching { valueOf(name) }.getOrDefault(READ_HISTORY)
    }
}
