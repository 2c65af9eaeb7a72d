/*
 * Declares suspend comment operations keyed by ItemType: deleting, creating or updating, fetching
 * a sorted page, toggling iine, and reading the member's own info.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.BookCommentListResponse
import jp.quatenex.linemanga.android.api.response.CommentDeleteResponse
import jp.quatenex.linemanga.android.data.Comment
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MyInfo
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.SimpleResultResponse

interface CommentListRepository {
    /**
     * Both itemType and the response are nullable, so callers must handle a null result.
     */
    suspend fun deleteComment(commentId: String, itemType: ItemType?): CommentDeleteResponse?

    suspend fun getMyInfo(): SimpleResultResponse<MyInfo>

    /**
     * One call covers both creating and updating a comment for the given book.
     */
    suspend fun createOrUpdateBookComment(bookId: String, body: String, title: String, itemType: ItemType?): ApiResponse?

    suspend fun getBookCommentList(itemType: ItemType?, bookId: String, sortType: SortType, page: Int): BookCommentListResponse?

    suspend fun toggleIine(comment: Comment, itemType: ItemType?): ApiResponse?
}
