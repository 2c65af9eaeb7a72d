/*
 * Lists the user's own posted comments page by page and deletes one through the API that matches
 * its kind. Both public methods return cold flows, so no request is sent until they are collected,
 * and they run in the collector's context because no dispatcher is set. deleteComment picks one of
 * three private helpers, each of which calls one API and wraps the outcome in a DeleteResult.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.CommentUserReportApi2
import jp.quatenex.linemanga.android.api.IndiesApi2
import jp.quatenex.linemanga.android.data.CommentType
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.data.MyPostList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MyPostListRepositoryImpl(
        val commentUserReportApi: CommentUserReportApi2,
        val bookApi: BookApi2,
        val indiesApi: IndiesApi2
) : MyPostListRepository {

    override fun getComments(page: Int): Flow<MyPostList> = flow {
        val result = commentUserReportApi.getCommentList(page).result
        emit(MyPostList(result.page, result.hasNext, result.comments))
    }

    /**
     * A comment whose commentType differs from the COMMENT id is deleted as a review by its entity
     * id, whatever its item type. Otherwise BOOK and INDIES_BOOK comments use their own comment
     * ids. A null entity, a null id or any other item type emits null without sending a request.
     */
    override fun deleteComment(comment: MyComment): Flow<MyPostListRepository.DeleteResult?> = flow {
        val entity = comment.entity
        val type = ItemType.valueOf(entity?.type)
        val result = entity?.let {
            when {
                comment.commentType != CommentType.COMMENT.id -> entity.id?.let { deleteBookReview(it) }
                type == ItemType.BOOK -> comment.bookCommentId?.let { deleteCommentByBookCommentId(it) }
                type == ItemType.INDIES_BOOK -> comment.indiesBookCommentId?.let { deleteCommentByIndiesBookCommentId(it) }
                else -> null
            }
        }

        emit(result)
    }


    /**
     * Only review deletion returns the deleted id. Both comment helpers return null in that slot.
     */
    private suspend fun deleteBookReview(reviewId: String): MyPostListRepository.DeleteResult {
        bookApi.deleteBookReview(reviewId)
        return MyPostListRepository.DeleteResult(MyPostListRepository.DeleteStatus.ReviewCommentDeleted, reviewId)
    }


    private suspend fun deleteCommentByBookCommentId(bookCommentId: String): MyPostListRepository.DeleteResult {
        bookApi.deleteCommentByBookCommentId(bookCommentId)
        return MyPostListRepository.DeleteResult(MyPostListRepository.DeleteStatus.BookCommentDeleted, null)
    }


    private suspend fun deleteCommentByIndiesBookCommentId(indiesBookCommentId: String): MyPostListRepository.DeleteResult {
        indiesApi.deleteCommentByIndiesBookCommentId(indiesBookCommentId)
        return MyPostListRepository.DeleteResult(MyPostListRepository.DeleteStatus.BookCommentDeleted, null)
    }
}
