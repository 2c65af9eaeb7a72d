/*
 * Contract for review API calls as Flows: creating or updating a review yields the response's
 * error, and detail yields the book's review.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Review
import jp.quatenex.linemanga.android.data.network.Error
import kotlinx.coroutines.flow.Flow

interface ReviewRepository2 {

    fun createOrUpdateReview(bookId: String, valuation: String, nickname: String, body: String): Flow<Error?>

    fun detail(bookId: String): Flow<Review>
}
