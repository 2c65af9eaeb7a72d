/*
 * Holds the ranking grid screen's state: pending events, accumulated products (null before any
 * load), scroll position and whether another page exists.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.Product

@Immutable
data class StoreRankingGridUiState(
    val events: List<StoreRankingGridEvent> = emptyList(),
    val gridItems: List<Product>? = null,
    val lazyGridState: LazyGridState = LazyGridState(),
    val canLoadMore: Boolean = false
)
