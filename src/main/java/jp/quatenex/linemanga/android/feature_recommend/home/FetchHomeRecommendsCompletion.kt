/*
 * Ends a recommendation fetch whether it completed or failed. It logs the failure, which may be
 * null, sets LOADED so fetchData accepts new loads, and turns pull refreshing off.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.HomeRecommendListLoadingState
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal fun HomeRecommendViewModel2.onFetchComplete(
	shouldRefresh: Boolean,
	failure: Throwable?
) {
	Timber.Forest.e("Recommend compose fetchHomeRecommends complete or cancel $failure")
	mutableUiState.update { it.copy(loadingState = HomeRecommendListLoadingState.LOADED) }
	setPullRefreshing(shouldRefresh, false)
}
