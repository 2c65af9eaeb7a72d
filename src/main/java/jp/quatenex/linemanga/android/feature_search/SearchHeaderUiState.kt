/*
 * Immutable state for the search header, covering loading and error flags, the current search
 * item, focus, cancel-button visibility, the content mode (starting at SEARCH_HOME), suggestions
 * and a badge flag; the defaults describe the initial state.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.search.SearchContentType
import jp.quatenex.linemanga.android.data.search.SearchSuggestList

data class SearchHeaderUiState(
    val isLoading: Boolean = false,
    val errorShow: Boolean = false,
    val searchItem: SearchItem? = null,
    val isFocus: Boolean = false,
    val visibleCancelButton: Boolean = true,
    val contentType: SearchContentType = SearchContentType.SEARCH_HOME,
    val searchSuggestList: SearchSuggestList? = null,
    val isShowMyMenuButtonBadge: Boolean = false
)
