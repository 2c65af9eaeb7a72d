/*
 * Wraps three report-comment API calls as cold Flows run on Dispatchers.IO. Each emits one value
 * per collection: Unit after a delete, a UserReport built from the detail response, and the unread
 * flag.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.CommentUserReportApi2
import jp.quatenex.linemanga.android.data.UserReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class CommentRepositoryImpl(
    private val commentUserReportApi: CommentUserReportApi2
): CommentRepository {

    override fun deleteComment(reportId: String?): Flow<Unit> {
        return flow {
            commentUserReportApi.deleteComment(reportId)
            // Unit is emitted only after the delete call returns; an exception thrown by the API
            // reaches the collector instead.
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun getCommentDetail(reportId: String?): Flow<UserReport> {
        return flow {
            val userReport = commentUserReportApi.getCommentDetail(reportId).result.userReport
            // Only isQueryForm and reportReason are carried into the returned UserReport.
            val userReport2 = UserReport(userReport.isQueryForm, userReport.reportReason)
            emit(userReport2)
        }.flowOn(Dispatchers.IO)
    }

    override fun commentReadStatus(): Flow<Boolean> {
        return flow {
            val hasUnread = commentUserReportApi.commentReadStatus().result.hasUnread
            emit(hasUnread)
        }.flowOn(Dispatchers.IO)
    }
}
