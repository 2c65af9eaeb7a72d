package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Review
import jp.quatenex.linemanga.android.data.ReviewList
import jp.quatenex.linemanga.android.data.network.Error
import kotlinx.coroutines.flow.Flow

interface ReviewRepository {
    /** Emits the response's error, null when the post succeeded. */
    fun submitReview(bookId: String, valuation: String, nickname: String, body: String): Flow<Error?>
    fun getReviewDetail(bookId: String): Flow<Review>

    /** Deletes the user's review of the book; emits once done. */
    fun deleteBookReview(bookId: String): Flow<Unit>
    /**
     * bookReviewId is a Long here, unlike the String ids the other methods take.
     */
    fun toggleReviewIine(bookReviewId: Long, wasLiked: Boolean): Flow<Unit>

    /** Emits the id the list was fetched for (it differs after a redirect) with the list. */
    fun getReviewList(page: Int, sortType: Int, bookId: String): Flow<Pair<String, ReviewList>>
}
