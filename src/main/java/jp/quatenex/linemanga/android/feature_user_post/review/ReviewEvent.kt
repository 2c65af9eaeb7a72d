/*
 * Events aimed at the review list for one SortType: apply a review whose iine was toggled, scroll
 * to the top, or force a refresh.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import jp.quatenex.linemanga.android.data.ReviewUIModel
import jp.quatenex.linemanga.android.data.SortType

sealed class ReviewEvent {
    data class ApplyToggledIine(val target: SortType, val updatedReview: ReviewUIModel) :
        ReviewEvent()
    data class ScrollToTop(val target: SortType) : ReviewEvent()
    data class ForceRefresh(val target: SortType) : ReviewEvent()
}
