package jp.quatenex.linemanga.android.feature_user_post.review

import jp.quatenex.linemanga.android.data.ReviewUIModel

/** レビュー一覧画面のUI状態。 */
data class ReviewListUiState(
    val page: Int = 0,
    val hasNext: Boolean = false,
    val isLoading: Boolean = false,
    val isIncrementalLoading: Boolean = false,
    val reviews: List<ReviewUIModel>? = null,
    val events: List<ReviewListEvent> = emptyList(),
)
