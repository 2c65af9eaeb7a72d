/*
 * Wraps ReviewApi calls in cold flows, so a call runs only when its flow is collected, again for
 * each collector, and each flow emits one value from the response.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.ReviewApi
import jp.quatenex.linemanga.android.data.Review
import jp.quatenex.linemanga.android.data.network.Error
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ReviewRepository2Impl(val reviewApi: ReviewApi) : ReviewRepository2 {

    override fun createOrUpdateReview(bookId: String, valuation: String, nickname: String, body: String): Flow<Error?> = flow { // flowの構築
        val response = reviewApi.createOrUpdate2(bookId, valuation, nickname, body)
        emit(response.error)
    }

    /**
     * No dispatcher is set here, so the API call runs in the collector's context.
     */
    override fun detail(bookId: String): Flow<Review> = flow {
        val response = reviewApi.getBookReviewDetail2(bookId)
        emit(response.result.review)
    }
}
