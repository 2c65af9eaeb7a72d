/*
 * Implements ReviewRepository by calling the legacy review, iine and book endpoints and converting
 * each response with apiResult. Loading the review list follows a redirect error by retrying with
 * the new book id, and shows an error by status for other failures. Toggling iine picks the create
 * or cancel endpoint from the model's current state, while deleting only reports success.
 */
package jp.quatenex.linemanga.android.ui.review

import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.api.IineApi
import jp.quatenex.linemanga.android.api.ReviewApi
import jp.quatenex.linemanga.android.api.response.ReviewListResultResponse
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.ui.data.ReviewUIModel

class ReviewRepositoryImpl(private val bookApi: BookApi, private val iineApi: IineApi, private val reviewApi: ReviewApi) : ReviewRepository {

    /**
     * The returned pair carries the id that produced the result, which after a redirect differs
     * from bookId, so a caller can tell which id answered.
     */
    override suspend fun getBookReviewList(bookId: String, page: Int, limit: Int): Pair<String, ReviewListResultResponse.Result>? {
        val response = reviewApi.getBookReviewListLegacy(bookId, page, limit)
        val result = response.apiResult()
        return when {
            result.isSuccess -> {
                Pair(bookId, result.get().result)
            }
            result.isFailure -> {
                val failure = result.failure()
                when {
                    failure.containRedirectError() -> {
                        // Follow the redirect to the book's new id
                        val errorResponse = failure.rawData.getTypedErrorResponse(RedirectBookOrProductError::class.java)
                        // A retry happens only when the error parses and validateNewBookId accepts
                        // it for this bookId. A parsed error with a null newBookId falls through
                        // to null without showing an error.
                        if (errorResponse != null && errorResponse.validateNewBookId(bookId)) {
                            val newBookId = errorResponse.newBookId
                            newBookId?.let {
                                // Each redirect makes one more request with the same page and
                                // limit.
                                return getBookReviewList(newBookId, page, limit)
                            }
                        } else {
                            ApiCallback.showErrorByStatus(failure.status)
                        }
                    }
                    else -> {
                        ApiCallback.showErrorByStatus(failure.status)
                    }
                }
                null
            }
            else -> null
        }
    }

    override suspend fun toggleReviewIine(reviewUIModel: ReviewUIModel): Boolean {
        // When finOfIine is false the create call is sent, and when it is true the cancel call;
        // the model itself is not changed here.
        val call = if (!reviewUIModel.finOfIine) {
            iineApi.createReviewOrCommentByBookReviewIdLegacy(reviewUIModel.id)
        } else {
            iineApi.cancelReviewOrCommentByBookReviewIdLegacy(reviewUIModel.id)
        }
        val request = call.apiResult()
        val failure = request.failureOrNull()
        if (failure != null) {
            ApiCallback.showErrorByStatus(failure.status)
        }
        return request.isSuccess
    }

    override suspend fun deleteBookReview(bookId: String): Boolean {
        // Unlike the other two methods, a failure here shows no error, and the caller only gets
        // false.
        return bookApi.deleteBookReview(bookId).apiResult().isSuccess
    }
}
