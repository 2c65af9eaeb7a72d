/*
 * Loads pages of the user's own posts and deletes a chosen post, each as a cold Flow that emits
 * exactly one value. loadPage copies the page number, hasNext flag and comments from the
 * comment-report API response into a MyPostList. deleteComment picks a delete API from the post's
 * comment type and item type, then emits a DeleteResult or null. No API call runs until the flow
 * is collected, and API exceptions reach the collector uncaught.
 */
package jp.quatenex.linemanga.android.ui.mypost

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
    private val commentUserReportApi: CommentUserReportApi2,
    private val bookApi: BookApi2,
    private val indiesApi: IndiesApi2,
) : MyPostListRepository {
    override fun loadPage(page: Int): Flow<MyPostList> {
        return flow {
            val commentList = commentUserReportApi.getCommentList(page)
            emit(
                MyPostList(
                    commentList.result.page,
                    commentList.result.hasNext,
                    commentList.result.comments
                )
            )
        }
    }

    override fun deleteComment(comment: MyComment): Flow<MyPostListRepository.DeleteResult?> {
        return flow {
            val entity = comment.entity
            val itemType = ItemType.valueOf(entity?.type)
            // Non-comment posts are reviews; comments are deleted through the API of their item type.
            val result = if (entity == null) {
                // A missing entity emits null instead of calling any API.
                null
            } else if (comment.commentType != CommentType.COMMENT.id) {
                // Reviews are deleted by the entity's id rather than by a comment id.
                deleteBookReview(entity.id)
            } else if (itemType == ItemType.BOOK) {
                deleteCommentByBookCommentId(comment.bookCommentId)
            } else if (itemType == ItemType.INDIES_BOOK) {
                deleteCommentByIndiesBookCommentId(comment.indiesBookCommentId)
            } else {
                // Item types other than BOOK and INDIES_BOOK also emit null, so collectors must
                // handle null as "nothing deleted".
                null
            }

            emit(result)
        }
    }

    private suspend fun deleteBookReview(reviewId: String?): MyPostListRepository.DeleteResult {
        bookApi.deleteBookReview(reviewId)
        // Only review deletion returns the deleted id alongside its status.
        return MyPostListRepository.DeleteResult(
            MyPostListRepository.DeleteStatus.ReviewCommentDeleted,
            reviewId
        )
    }

    private suspend fun deleteCommentByBookCommentId(bookCommentId: String?): MyPostListRepository.DeleteResult {
        bookApi.deleteCommentByBookCommentId(bookCommentId)
        return MyPostListRepository.DeleteResult(MyPostListRepository.DeleteStatus.BookCommentDeleted)
    }

    private suspend fun deleteCommentByIndiesBookCommentId(indiesBookCommentId: String?): MyPostListRepository.DeleteResult {
        indiesApi.deleteCommentByIndiesBookCommentId(indiesBookCommentId)
        // Indies deletions report the same status as book comment deletions, so the status alone
        // cannot tell them apart.
        return MyPostListRepository.DeleteResult(MyPostListRepository.DeleteStatus.BookCommentDeleted)
    }
}
