/*
 * A callable object that forwards a recommend "more" click to the view model.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

internal class RecommendMoreClickAction(
    private val receiver: ReadHistoryViewModel,
) : (() -> Unit) {
    override fun invoke() {
        receiver.onRecommendMoreClick()
    }
}
