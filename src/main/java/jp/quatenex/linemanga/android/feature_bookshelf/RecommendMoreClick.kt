/*
 * Forwards a recommend-more click straight to the view model's handler.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

internal fun SubscriptionsViewModel.recommendMoreClick() {
    onRecommendMoreClick()
}
