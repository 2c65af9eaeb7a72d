/*
 * One-off signals from a review list. They request a scroll, the delete dialog or a refresh, or
 * they carry a toggled review, a count, a deletion outcome, a bookId or an error. Unlike
 * ReviewEvent, none names a SortType.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import jp.quatenex.linemanga.android.data.ReviewUIModel

sealed class ReviewListEvent {
    data object ScrollToTop : ReviewListEvent()

    data object OpenDeleteConfirmDialog : ReviewListEvent()

    data object RequestForceRefresh : ReviewListEvent()

    data class ReviewIineToggled(val updatedReview: ReviewUIModel) : ReviewListEvent()

    data class ReviewCountUpdateEvent(val count: Int) : ReviewListEvent()

    data class ReviewDeleteEvent(val isDeleted: Boolean) : ReviewListEvent()

    data class BookIdUpdateEvent(val bookId: String) : ReviewListEvent()

    data class Error(val throwable: Throwable) : ReviewListEvent()
}
