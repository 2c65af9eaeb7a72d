/*
 * Holds the display state for the search result product list. products stays null until a page
 * arrives, and events keeps pending one-off events in the order they were added.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.runtime.Stable
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.SearchItem

@Stable
data class SearchResultProductsUiState(
    val isLoading: Boolean = false,
    val products: List<BookDTO>? = null,
    val searchItem: SearchItem? = null,
    val hasNext: Boolean = true,
    val isInitializing: Boolean = true,
    val events: List<SearchResultProductsUiEvent> = emptyList(),
)
