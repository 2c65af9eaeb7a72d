/*
 * Holds the list screen's state: the loading flag, the products (null by default), whether more
 * exist, and pending events.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import jp.quatenex.linemanga.android.data.IndiesProduct

data class IndiesProductListUiState(
    val isLoading: Boolean = false,
    val list: List<IndiesProduct>? = null,
    val hasNext: Boolean = true,
    val events: List<IndiesProductListEvent> = emptyList(),
)
