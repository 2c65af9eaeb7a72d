/*
 * Immutable screen state; its defaults describe an empty list that is not loading, with hasNext
 * true before any page loads.
 */
package jp.quatenex.linemanga.android.feature_book_list

import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.BookDTOWrapper

data class AuthorProductListUiState(
    val isLoading: Boolean = false,
    val title: String = "",
    val productList: List<BookDTOWrapper> = emptyList(),
    val hasNext: Boolean = true,
    val author: Author? = null,
    val events: List<AuthorProductListUiEvent> = emptyList(),
)
