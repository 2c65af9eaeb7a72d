/*
 * Immutable screen state with defaults for an idle, empty list; hasNext starts true before any
 * page result is known.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.BookDTOWrapper

data class IndiesAuthorProductListUiState constructor(
	val isLoading: Boolean = false,
	val title: String = "",
	val productList: List<BookDTOWrapper> = emptyList(),
	val hasNext: Boolean = true,
	val author: Author? = null,
	val events: List<IndiesAuthorProductListUiEvent> = emptyList()
)
