/*
 * Chooses the loader in getTagItems; UNKNOWN_LIST gets an empty flow.
 */
package jp.quatenex.linemanga.android.repository

enum class StoreTagListType {
    READING_BOOK_NEW_LIST,
    BOOK_LIST,
    UNKNOWN_LIST
}
