/*
 * Immutable wish list screen state whose defaults are not loading, not editable, an unknown total
 * count of -1, a null product list and no events.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.Product

data class WishListUiState(
    val isLoading: Boolean = false,
    val isEditable: Boolean = false,
    // -1 until the total count is known
    val totalCount: Int = -1,
    val list: List<Product>? = null,
    val events: List<WishListEvent> = listOf(),
)
