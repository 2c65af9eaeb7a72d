/*
 * Screen state: a loading flag, loaded items (null before any page arrives) and queued events.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.ChargeBoostItem

data class ChargeBoostItemListUiState(
    val isLoading: Boolean = false,
    val list: List<ChargeBoostItem>? = null,
    val events: List<ChargeBoostItemListEvent> = emptyList()
)
