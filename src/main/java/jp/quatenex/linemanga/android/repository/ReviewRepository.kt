package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface ReviewRepository {
    fun submitReview(bookId: String, title: String, content: String, scoreValue: String): Any?
    fun getReviewDetail(bookId: String): Any?

    fun observeReviews(productId: String): Flow<*>
    /**
     * bookId is a Long here, unlike the String ids the other methods take.
     */
    fun observeReviewCount(bookId: Long, isRefresh: Boolean): Flow<*>

    fun getReviewList(max: Int, from: Int, bookId: String): Flow<*>
}
