/*
 * Declares suspend operations to load a page of a book's reviews, toggle a review's iine and
 * delete a book review. getBookReviewList returns the book id with the result, or null.
 */
package jp.quatenex.linemanga.android.ui.review

import jp.quatenex.linemanga.android.api.response.ReviewListResultResponse
import jp.quatenex.linemanga.android.ui.data.ReviewUIModel

interface ReviewRepository {
    suspend fun getBookReviewList(
        bookId: String,
        page: Int,
        limit: Int
    ): Pair<String, ReviewListResultResponse.Result>?
    suspend fun toggleReviewIine(reviewUIModel: ReviewUIModel): Boolean
    suspend fun deleteBookReview(bookId: String): Boolean
}
