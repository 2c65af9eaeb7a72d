/*
 * Declares three tap callbacks, each receiving the ReviewUIModel of the tapped review.
 */
package jp.quatenex.linemanga.android.ui.review

import jp.quatenex.linemanga.android.ui.data.ReviewUIModel

interface ReviewItemClickListener {
    fun onReviewClicked(review: ReviewUIModel)
    fun onIineClicked(review: ReviewUIModel)
    fun onReviewMenuClicked(review: ReviewUIModel)
}
