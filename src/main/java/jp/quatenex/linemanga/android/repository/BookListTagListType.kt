/*
 * A fixed set of five list kinds, ending with UNKNOWN_LIST.
 */
package jp.quatenex.linemanga.android.repository

enum class BookListTagListType {
    RECOMMEND_LIST,
    BOOK_RECOMMEND_BY_PRODUCT_ID_LIST,
    BOOK_HISTORY_LIST,
    BOOK_LIST,
    UNKNOWN_LIST
}
