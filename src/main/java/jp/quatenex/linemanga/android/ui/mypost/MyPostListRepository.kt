/*
 * Declares the post list's data source: loading pages by number and deleting comments, each
 * returned as a Flow.
 */
package jp.quatenex.linemanga.android.ui.mypost

import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.data.MyPostList
import kotlinx.coroutines.flow.Flow

interface MyPostListRepository {

    fun loadPage(page: Int): Flow<MyPostList>

    /**
     * A null result is allowed, and a non-null one tells which kind of comment was deleted.
     */
    fun deleteComment(item: MyComment): Flow<DeleteResult?>

    data class DeleteResult(
        val status: DeleteStatus,
        val entityId: String? = null
    )

    enum class DeleteStatus {
        BookCommentDeleted,

        ReviewCommentDeleted
    }
}
