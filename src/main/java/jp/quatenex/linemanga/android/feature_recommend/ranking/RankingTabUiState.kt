/*
 * Ranking tab snapshot: loading flag, categories, starting category index and pending events.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import jp.quatenex.linemanga.android.data.Category

data class RankingTabUiState internal constructor(
    val isLoading: Boolean = false,
    val categories: List<Category> = emptyList(),
    val initialCategoryPosition: Int = 0,
    val events: List<RankingTabUiEvent> = emptyList()
)
