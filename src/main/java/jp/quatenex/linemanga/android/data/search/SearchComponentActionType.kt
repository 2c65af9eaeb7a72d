/*
 * Lists the known action type strings; each constant's string equals its name.
 */
package jp.quatenex.linemanga.android.data.search

enum class SearchComponentActionType(val type: String) {
    TO_SEARCH_TAG_LIST("TO_SEARCH_TAG_LIST"),
    TO_SEARCH_TAG_RESULT_LIST("TO_SEARCH_TAG_RESULT_LIST")
}
