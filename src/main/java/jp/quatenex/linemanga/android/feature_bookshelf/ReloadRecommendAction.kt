/*
 * A callable object that asks the view model to load more recommendations.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

internal class ReloadRecommendAction(
    private val receiver: ReadHistoryViewModel,
) : (() -> Unit) {
    override fun invoke() {
        // Skips the call when there is no recommend request yet or a load is already running.
        if (receiver.recommendRequest == null || receiver.uiState.value.isLoading) {
            return
        }
        receiver.loadRecommend(isLoadMore = true)
    }
}
