package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.CommentUserReportApi
import jp.quatenex.linemanga.android.api.IndiesUserReportApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserReportRepositoryImpl(
    private val commentUserReportApi: CommentUserReportApi,
    private val indiesUserReportApi: IndiesUserReportApi
) : UserReportRepository {

    /**
     * コメントを通報
     */
    override fun createCommentReport2(
        commentId: Long?,
        parentCommentId: Long?,
        commentUserId: Long?,
        typeId: Int,
        reportType: String?,
    ): Flow<Unit> = flow {
        // Nothing is sent until the flow is collected; assessmentId is always 0 because callers
        // cannot supply one.
        commentUserReportApi.create2(
            commentId = commentId,
            parentCommentId = parentCommentId,
            assessmentId = 0L,
            commentUserId = commentUserId,
            typeId = typeId,
            reportType = reportType,
        )
        // Emitted only after create2 returns, so a failed request ends the flow with its exception
        // and no item.
        emit(Unit)
    }

    /**
     * 作品を通報
     */
    override fun createBookReport2(
        typeId: Int,
        bookId: String?,
        memo: String?
    ): Flow<Unit> = flow {
        indiesUserReportApi.create2(
            bookId = bookId,
            typeId = typeId,
            memo = memo,
        )
        emit(Unit)
    }
}
