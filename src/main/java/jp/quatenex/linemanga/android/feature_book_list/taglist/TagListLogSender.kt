/*
 * Maps tag list types to the section names and tag names used in logs, and keeps per-instance
 * pending logs and a screen name.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import java.util.ArrayList
import jp.quatenex.linemanga.android.repository.BookListTagListType

class TagListLogSender
()
{
    val pendingLogs: ArrayList<Any> = arrayListOf()
    var screenName: String? = null

    companion object {
        /**
         * Only the recommend list and the custom tag list have a section name, and every other
         * type yields an empty string.
         */
        fun getSectionName(tagListType: BookListTagListType): String {
            when (tagListType) {
                BookListTagListType.RECOMMEND_LIST -> return "recommend_book_list"
                BookListTagListType.BOOK_LIST -> return "custom_tag_book_list"
                else -> return ""
            }
        }

        fun getLogTagName(tagListType: BookListTagListType): String {
            // Has no else branch, so adding a type breaks compilation until it gets a name here;
            // unknown lists map to an empty string.
            return when (tagListType) {
                BookListTagListType.RECOMMEND_LIST -> "recommend_book"
                BookListTagListType.BOOK_RECOMMEND_BY_PRODUCT_ID_LIST -> "home_itemrec_book"
                BookListTagListType.BOOK_HISTORY_LIST -> "book_history"
                BookListTagListType.BOOK_LIST -> "custom_tag_book"
                BookListTagListType.UNKNOWN_LIST -> ""
            }
        }
    }
}
