/*
 * Implements CommentListRepository by routing each call by ItemType: BOOK goes to bookApi,
 * INDIES_BOOK to indiesApi, and iine requests go to iineApi for either type. Any other ItemType,
 * including null, falls into an else branch that returns null without calling an API, so a null
 * result may simply mean the type had no matching API. getMyInfo ignores ItemType and always goes
 * through memberApi. The class keeps no state between calls.
 */
package jp.quatenex.linemanga.android.ui.comment

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.IineApi
import jp.quatenex.linemanga.android.api.IndiesApi2
import jp.quatenex.linemanga.android.api.MemberApi
import jp.quatenex.linemanga.android.api.response.BookCommentListResponse
import jp.quatenex.linemanga.android.api.response.CommentDeleteResponse
import jp.quatenex.linemanga.android.data.Comment
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MyInfo
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.SimpleResultResponse
import jp.quatenex.linemanga.android.utils.SortType

/**
 * The four API clients are public vals supplied by the caller; nothing here creates or caches
 * them.
 */
class CommentListRepositoryImpl(
    val memberApi: MemberApi,
    val iineApi: IineApi,
    val bookApi: BookApi2,
    val indiesApi: IndiesApi2
) :
    CommentListRepository {

    override suspend fun deleteComment(
        commentId: String,
        itemType: ItemType?,

        ): CommentDeleteResponse? {
        // A null itemType matches neither branch, so no delete request is sent and null is
        // returned.
        return when (itemType) {
            ItemType.BOOK -> bookApi.deleteCommentByBookCommentId(commentId)
            ItemType.INDIES_BOOK -> indiesApi.deleteCommentByIndiesBookCommentId(commentId)
            else -> null
        }
    }

    override suspend fun toggleIine(
        comment: Comment,
        itemType: ItemType?,
    ): ApiResponse? {
        // comment.isFinOfIine picks the direction: true sends a cancel request and false a create
        // request, both keyed by comment.id, and the result is a single toggle step.
        return when {
            comment.isFinOfIine -> {
                when (itemType) {
                    ItemType.BOOK -> iineApi.cancelReviewOrCommentByBookCommentId(comment.id)
                    ItemType.INDIES_BOOK -> iineApi.cancelReviewOrCommentByIndiesBookCommentId(comment.id)
                    else -> null
                }
            }
            else -> {
                // The create branch mirrors the cancel branch, so adding another ItemType means
                // adding it to both inner when blocks.
                when (itemType) {
                    ItemType.BOOK -> iineApi.createReviewOrCommentByBookCommentId(comment.id)
                    ItemType.INDIES_BOOK -> iineApi.createReviewOrCommentByIndiesBookCommentId(comment.id)
                    else -> null
                }
            }
        }
    }

    override suspend fun createOrUpdateComment(
        bookId: String,
        commentId: String,
        body: String,
        itemType: ItemType?,
        ): ApiResponse? {
        // bookId, commentId and body are passed through unchanged; whether the call creates or
        // updates is decided by the API, not here.
        return when (itemType) {
            ItemType.BOOK -> bookApi.createOrUpdateBookComment(bookId, commentId, body)
            ItemType.INDIES_BOOK -> indiesApi.createOrUpdateBookComment(bookId, commentId, body)
            else -> null
        }
    }

    override suspend fun getBookCommentList(
        itemType: ItemType?,
        bookId: String,
        sortType: SortType,
        page: Int
    ): BookCommentListResponse? {
        return when (itemType) {
            // Only the sortType.sortType value of the enum reaches the API, and page is forwarded
            // as given with no bounds check.
            ItemType.BOOK -> bookApi.getBookCommentList(bookId, page, sortType.sortType)
            ItemType.INDIES_BOOK -> indiesApi.getBookCommentList(bookId, page, sortType.sortType)
            else -> null
        }
    }

    override suspend fun getMyInfo(): SimpleResultResponse<MyInfo> {
        // checkNotNull throws IllegalStateException when getMyInfo returns null, so unlike the
        // other methods this one never returns null and a failure surfaces as an exception.
        return checkNotNull(memberApi.getMyInfo())
    }
}
