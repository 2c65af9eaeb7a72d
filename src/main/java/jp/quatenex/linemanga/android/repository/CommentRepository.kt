package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.UserReport
import kotlinx.coroutines.flow.Flow

interface CommentRepository {

    /**
     * reportId may be null and is passed to the API unchanged.
     */
    fun deleteComment(reportId: String?): Flow<Unit>

    fun getCommentDetail(reportId: String?): Flow<UserReport>

    fun commentReadStatus(): Flow<Boolean>

}
