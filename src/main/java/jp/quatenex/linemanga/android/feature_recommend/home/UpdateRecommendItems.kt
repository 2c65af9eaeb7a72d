/*
 * Replaces the UI state's recommend items with only the HomeRecommendComponentItem entries, so a
 * list of two such items and one string yields two items.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import kotlinx.coroutines.flow.update

private fun HomeRecommendViewModel2.updateRecommendItems(it: List<Any>?) {
    // Null leaves the state untouched.
    if (it == null) return
    mutableUiState.update { state ->
        state.copy(
            recommendItems = HomeRecommendViewModel2.RecommendItems(it.filterIsInstance<jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem>())
        )
    }
}
