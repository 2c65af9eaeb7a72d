/*
 * Fills a lazy list with one ReviewListItem per review, passing the like, report and delete
 * callbacks through unchanged, and then adds an optional footer item that hands onLoadMore to
 * invokeAndShowProgress. The instance is itself the content lambda, so it can go wherever a
 * LazyListScope receiver function is expected.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.data.ReviewUIModel
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeAndShowProgress

/**
 * LazyColumn の scope に差し込むレビュー一覧のコンテンツ。
 */
internal class ReviewLazyListContent(
    val items: List<ReviewUIModel>,
    val showFooter: Boolean,
    val onReviewReport: (ReviewUIModel) -> Unit,
    val onLikeClick: (ReviewUIModel) -> Unit,
    val onReviewDelete: () -> Unit,
    val onLoadMore: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // An empty list gives -1, so no row is marked last; with three reviews, only index 2 gets
        // isLast = true.
        val lastIndex = items.size - 1
        scope.itemsIndexed(items) { index: Int, _: ReviewUIModel ->
            ReviewListItem(
                model = items[index],
                isLast = index == lastIndex,
                onIineClick = onLikeClick,
                onReviewReport = onReviewReport,
                onReviewDelete = onReviewDelete,
            )
        }
        if (showFooter) {
            scope.item {
                invokeAndShowProgress(onLoadMore)
            }
        }
    }
}
