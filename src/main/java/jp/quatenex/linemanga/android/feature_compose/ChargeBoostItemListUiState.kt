/*
 * Item list screen state: a loading flag, items (null before any page arrives) and error events.
 */
package jp.quatenex.linemanga.android.feature_compose

import jp.quatenex.linemanga.android.data.ChargeBoostItem

data class ChargeBoostItemListUiState(
    val isLoading: Boolean = false,
    val list: List<ChargeBoostItem>? = null,
    val events: List<ChargeBoostItemListEvent> = emptyList(),
)
