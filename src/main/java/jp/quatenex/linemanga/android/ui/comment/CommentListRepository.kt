/*
 * Declares the suspending operations behind the comment list: deleting, creating or updating a
 * comment, toggling an iine on a comment, loading one page of a book's comments in a chosen sort
 * order, and fetching MyInfo. Every method except getMyInfo takes a nullable ItemType and returns
 * a nullable response.
 */
package jp.quatenex.linemanga.android.ui.comment

import jp.quatenex.linemanga.android.api.response.BookCommentListResponse
import jp.quatenex.linemanga.android.api.response.CommentDeleteResponse
import jp.quatenex.linemanga.android.data.Comment
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MyInfo
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.SimpleResultResponse
import jp.quatenex.linemanga.android.utils.SortType

/**
 * Every method is a suspend function, so callers must invoke them from a coroutine or another
 * suspend function.
 */
interface CommentListRepository {

    suspend fun deleteComment(
        commentId: String,
        itemType: ItemType?,
    ): CommentDeleteResponse?

    suspend fun toggleIine(
        comment: Comment,
        itemType: ItemType?,
    ): ApiResponse?

    suspend fun createOrUpdateComment(
        bookId: String,
        commentId: String,
        body: String,
        itemType: ItemType?,
    ): ApiResponse?

    suspend fun getBookCommentList(
        itemType: ItemType?,
        bookId: String,
        sortType: SortType,
        page: Int
    ): BookCommentListResponse?

    suspend fun getMyInfo(): SimpleResultResponse<MyInfo>
}
