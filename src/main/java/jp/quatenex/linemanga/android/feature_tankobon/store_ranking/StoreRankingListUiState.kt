package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Immutable

/**
 * StoreRanking のList 表示に必要な State
 */
@Immutable
data class StoreRankingListUiState(
    val events: List<StoreRankingListEvent> = listOf(),
    val listItems: List<StoreRankingListItem>? = null,
    val lazyListState: LazyListState = LazyListState(),
    val canLoadMore: Boolean = false
)
