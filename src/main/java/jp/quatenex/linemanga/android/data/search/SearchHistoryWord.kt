/*
 * Holds one search history entry, made up of only its text.
 */
package jp.quatenex.linemanga.android.data.search

data class SearchHistoryWord(
    val text: String
)
