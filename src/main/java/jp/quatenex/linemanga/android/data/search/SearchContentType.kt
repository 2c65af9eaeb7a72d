/*
 * Lists four search screen content states: home, history, searching and result.
 */
package jp.quatenex.linemanga.android.data.search

enum class SearchContentType {
    SEARCH_HOME,
    SEARCH_HISTORY,
    SEARCH_SEARCHING,
    SEARCH_RESULT
}
