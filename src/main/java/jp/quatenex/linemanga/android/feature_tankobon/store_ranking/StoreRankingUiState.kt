/*
 * Holds the store ranking screen's immutable UI state. currentGenre derives the selected genre
 * from genreList and pageIndex.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.RankingGenre

@Immutable
data class StoreRankingUiState(
    val loadingState: StoreRankingLoadingState = StoreRankingLoadingState.INITIAL,
    val events: List<StoreRankingEvent> = listOf(),
    val title: String = "",
    val genreList: List<RankingGenre>? = null,
    val pageIndex: Int? = null,
) {
    /**
     * Returns null when there are no genres or no index. An out-of-range index also gives null
     * through getOrNull; for example, 3 genres with pageIndex 5 give null.
     */
    fun currentGenre() =
        if (genreList.isNullOrEmpty() || pageIndex == null) {
            null
        } else {
            genreList.getOrNull(pageIndex)
        }
}
