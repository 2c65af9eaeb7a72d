/*
 * Immutable state for the ranking list. list defaults to null, which is distinct from an empty
 * list, hasNext starts true, and events holds pending one-off events.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import jp.quatenex.linemanga.android.data.IndiesProduct

data class IndiesRankingListUiState(
    val isLoading: Boolean = false,
    val list: List<IndiesProduct>? = null,
    val hasNext: Boolean = true,
    val events: List<IndiesRankingListEvent> = emptyList()
)
