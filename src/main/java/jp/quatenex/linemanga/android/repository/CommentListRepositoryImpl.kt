/*
 * Routes each comment operation to the book API or the indies API according to ItemType. When the
 * type is null or neither of the two, it returns null without any call. Iine toggling goes to a
 * separate iine API keyed by comment id, and member info comes from the member API.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.IineApi
import jp.quatenex.linemanga.android.api.IndiesApi2
import jp.quatenex.linemanga.android.api.MemberApi
import jp.quatenex.linemanga.android.api.response.BookCommentListResponse
import jp.quatenex.linemanga.android.api.response.CommentDeleteResponse
import jp.quatenex.linemanga.android.data.Comment
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MyInfo
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.SimpleResultResponse

internal class CommentListRepositoryImpl(
    private val memberApi: MemberApi,
    private val iineApi: IineApi,
    private val bookApi: BookApi2,
    private val indiesApi: IndiesApi2
) : CommentListRepository {

    /**
     * Example: ItemType.INDIES_BOOK with id "c1" calls the indies delete endpoint, while a null
     * itemType skips the network and returns null.
     */
    override suspend fun deleteComment(commentId: String, itemType: ItemType?): CommentDeleteResponse? {
        return when (itemType) {
            ItemType.BOOK -> bookApi.deleteCommentByBookCommentId(commentId)
            ItemType.INDIES_BOOK -> indiesApi.deleteCommentByIndiesBookCommentId(commentId)
            else -> null
        }
    }

    override suspend fun getMyInfo(): SimpleResultResponse<MyInfo> {
        // The !! throws NullPointerException if the member API returns null, unlike the other
        // methods, which pass null through.
        return memberApi.getMyInfo()!!
    }

    override suspend fun createOrUpdateBookComment(bookId: String, body: String, title: String, itemType: ItemType?): ApiResponse? {
        return when (itemType) {
            // Both APIs receive bookId, body and title in the same order.
            ItemType.BOOK -> bookApi.createOrUpdateBookComment(bookId, body, title)
            ItemType.INDIES_BOOK -> indiesApi.createOrUpdateBookComment(bookId, body, title)
            else -> null
        }
    }

    override suspend fun getBookCommentList(itemType: ItemType?, bookId: String, sortType: SortType, page: Int): BookCommentListResponse? {
        return when (itemType) {
            // The SortType is reduced to its sortType property before the call, and page is passed
            // through unchanged.
            ItemType.BOOK -> bookApi.getBookCommentList(bookId, page, sortType.sortType)
            ItemType.INDIES_BOOK -> indiesApi.getBookCommentList(bookId, page, sortType.sortType)
            else -> null
        }
    }

    // Cancels the iine when it was already given, otherwise gives one.
    override suspend fun toggleIine(comment: Comment, itemType: ItemType?): ApiResponse? {
        // The choice rests on comment.isFinOfIine as held by the caller, so a comment object that
        // no longer matches the server sends the opposite request.
        return if (comment.isFinOfIine) {
            when (itemType) {
                ItemType.BOOK -> iineApi.cancelReviewOrCommentByBookCommentId(comment.id)
                ItemType.INDIES_BOOK -> iineApi.cancelReviewOrCommentByIndiesBookCommentId(comment.id)
                else -> null
            }
        } else {
            when (itemType) {
                ItemType.BOOK -> iineApi.createReviewOrCommentByBookCommentId(comment.id)
                ItemType.INDIES_BOOK -> iineApi.createReviewOrCommentByIndiesBookCommentId(comment.id)
                else -> null
            }
        }
    }
}
