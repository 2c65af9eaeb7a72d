/*
 * Turns a like click into a toggle: clicks on the user's own posts, or while
 * viewModel.iineInProgress is set, are ignored. Otherwise the flag is set synchronously before
 * toggleReviewIine is launched, so a second click that comes first is dropped.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.ReviewUIModel
import kotlinx.coroutines.launch

/**
 * レビュー一覧の「いいね」クリック処理を1コールバックで保持する。
 */
internal class ReviewLikeClickHandler(
    private val viewModel: ReviewListViewModel,
) : (ReviewUIModel) -> Unit {
    override fun invoke(item: ReviewUIModel) {
        if (viewModel.iineInProgress) return
        if (item.isMyselfPost) return
        viewModel.iineInProgress = true
        viewModel.viewModelScope.launch {
            viewModel.toggleReviewIine(item)
        }
    }
}
