/*
 * Maps store tag list types to the names used in logs, and holds a mutable list of log entries
 * plus the current tag list name for callers to fill in.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import jp.quatenex.linemanga.android.repository.StoreTagListType

class StoreTagListLogSender {
    /**
     * Typed as Any and publicly mutable, so callers can add entries of any kind directly.
     */
    val logEntries = arrayListOf<Any>()

    var tagListName: String? = null

    companion object {
        /**
         * Only READING_BOOK_NEW_LIST and BOOK_LIST get a name; UNKNOWN_LIST yields an empty
         * string.
         */
        fun tagListLogName(tagListType: StoreTagListType): String =
            when (tagListType) {
                StoreTagListType.READING_BOOK_NEW_LIST -> "new_personal"
                StoreTagListType.BOOK_LIST -> "custom_tag_book"
                StoreTagListType.UNKNOWN_LIST -> ""
            }

        /**
         * Only BOOK_LIST has a book list name; every other type, READING_BOOK_NEW_LIST included,
         * gives an empty string.
         */
        fun bookListLogName(tagListType: StoreTagListType): String =
            when (tagListType) {
                StoreTagListType.BOOK_LIST -> "custom_tag_book_list"
                else -> ""
            }
    }
}
