/*
 * Holds the immutable tag-list screen state, which starts as Initializing with no error shown, no
 * sections and no pending events.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.ResponseState
import jp.quatenex.linemanga.android.data.search.SearchComponentListSection

data class SearchMainTagListUiState(
    val responseState: ResponseState = ResponseState.Initializing,
    val errorShow: Boolean = false,

    val componentList: List<SearchComponentListSection> = emptyList(),

    val events: List<SearchMainTagListEvent> = emptyList(),
)
