/*
 * Turns pull refreshing on when recommendations are collected, passing shouldRefresh through as
 * isGrandChild.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

internal fun HomeRecommendViewModel2.onRecommendCollected(
	shouldRefresh: Boolean
) {
	setPullRefreshing(
		isGrandChild = shouldRefresh,
		isPullRefreshing = true
	)
}
