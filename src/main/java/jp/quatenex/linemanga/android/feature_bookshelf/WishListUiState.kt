/*
 * Immutable wish list screen state; by default it is idle and not editable, with totalCount -1, a
 * null list and no pending events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.Product

data class WishListUiState(
    val isLoading: Boolean = false,
    val isEditable: Boolean = false,
    val totalCount: Int = -1,
    val list: List<Product>? = null,
    val events: List<WishListEvent> = emptyList()
)
