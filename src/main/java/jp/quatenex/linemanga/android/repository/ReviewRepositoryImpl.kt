/*
 * Exposes review operations as cold Flows, so no request is sent until a collector starts the
 * flow, and each collection sends it again. Submit and detail emit parts of the API responses,
 * while delete and the like toggle emit Unit once the call returns and run upstream on
 * Dispatchers.IO. The list call emits the book id together with the list because an HTTP redirect
 * error can make it run again for another book id.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.IineApi
import jp.quatenex.linemanga.android.api.ReviewApi
import jp.quatenex.linemanga.android.api.response.toReviewList
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.Review
import jp.quatenex.linemanga.android.data.ReviewList
import jp.quatenex.linemanga.android.data.network.Error
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

class ReviewRepositoryImpl(
    private val bookApi: BookApi2,
    private val iineApi: IineApi,
    private val reviewApi: ReviewApi,
) : ReviewRepository {

    override fun submitReview(
        bookId: String,
        valuation: String,
        nickname: String,
        body: String,
    ): Flow<Error?> {
        // Emits only the error field of the response; an exception thrown by the call reaches the
        // collector instead of an emitted value.
        return flow {
            emit(
                reviewApi.createOrUpdate2(
                    bookId = bookId,
                    valuation = valuation,
                    nickname = nickname,
                    body = body,
                ).error
            )
        }
    }

    override fun getReviewDetail(bookId: String): Flow<Review> {
        return flow {
            emit(reviewApi.getBookReviewDetail2(bookId).result.review)
        }
    }

    override fun deleteBookReview(bookId: String): Flow<Unit> {
        return flow {
            bookApi.deleteBookReview(bookId)
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun toggleReviewIine(bookReviewId: Long, wasLiked: Boolean): Flow<Unit> {
        return flow {
            // wasLiked is the state before the tap: false sends create and true sends cancel, so
            // passing a stale value repeats the same request.
            if (!wasLiked) {
                iineApi.createReviewOrCommentByBookReviewId(bookReviewId)
            } else {
                iineApi.cancelReviewOrCommentByBookReviewId(bookReviewId)
            }
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun getReviewList(
        page: Int,
        sortType: Int,
        bookId: String
    ): Flow<Pair<String, ReviewList>> {
        return flow {
            try {
                val response = reviewApi.getBookReviewList(bookId, page, sortType)
                emit(Pair(bookId, response.result.toReviewList()))
            } catch (t: HttpException) {
                // On a redirect error, reload the list for the new book id
                handleEbjRedirectOrRethrow(t, RedirectBookOrProductError::class.java) {
                    // Only a new id accepted by validateNewBookId triggers a reload; a null result
                    // skips the collect below, so the flow completes without emitting.
                    if (it.validateNewBookId(bookId)) {
                        // The recursive call can follow further redirects, and its Pair carries
                        // the id that finally supplied the list.
                        it.newBookId?.let { newBookId -> getReviewList(page, sortType, newBookId) }
                    } else {
                        null
                    }
                }?.collect {
                    emit(it)
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}
