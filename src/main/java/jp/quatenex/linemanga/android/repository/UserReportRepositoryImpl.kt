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
        // Nothing is sent until the flow is collected. The three ids fill the review, book
        // comment and indies comment fields in that order; webtoons comments are not reported here.
        commentUserReportApi.create2(
            bookReviewId = commentId,
            bookCommentId = parentCommentId,
            webtoonsCommentId = null,
            indiesBookCommentId = commentUserId,
            body = reportType,
            reportReasonId = typeId,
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
            reportReason = typeId,
            body = memo,
        )
        emit(Unit)
    }
}
