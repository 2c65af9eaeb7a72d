/*
 * Immutable screen state: a loading flag, an optional genre list and page index, and pending
 * events, each empty by default.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import jp.quatenex.linemanga.android.data.RankingGenre

data class IndiesRankingUiState(
    val isLoading: Boolean = false,
    val genreList: List<RankingGenre>? = null,
    val pageIndex: Int? = null,
    val events: List<IndiesRankingEvent> = emptyList()
)
