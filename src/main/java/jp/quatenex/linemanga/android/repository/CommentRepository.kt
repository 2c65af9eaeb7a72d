package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.UserReport
import kotlinx.coroutines.flow.Flow

interface CommentRepository {

    /**
     * commentId may be null and is passed to the API unchanged.
     */
    fun deleteComment(commentId: String?): Flow<Unit>

    fun getCommentDetail(commentId: String?): Flow<UserReport>

    fun commentReadStatus(): Flow<Boolean>

}
