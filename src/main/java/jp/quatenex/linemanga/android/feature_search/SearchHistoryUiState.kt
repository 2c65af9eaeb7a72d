/*
 * Holds the saved search history words, with an empty list by default.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.search.SearchHistoryWord

data class SearchHistoryUiState(
    val searchHistoryList: List<SearchHistoryWord> = emptyList()
)
