/*
 * Implements the repository on top of CommentUserReportApi. Each call is turned into an api
 * result, and any failure goes to the shared default handler before a value is returned.
 */
package jp.quatenex.linemanga.android.ui.postnotification

import javax.inject.Inject
import jp.quatenex.linemanga.android.api.CommentUserReportApi
import jp.quatenex.linemanga.android.api.response.CommentDetailResponse
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.network.handleFailureInDefault

class MyPostNotificationRepositoryImpl @Inject constructor(
    private val api: CommentUserReportApi
) : MyPostNotificationRepository {

    override suspend fun deleteComment(id: String?): Boolean {
        val result = api.deleteComment(id).apiResult()
        handleFailureInDefault(result.failureOrNull())
        // A failure returns false after handleFailureInDefault has run, so callers learn only
        // whether it worked, not why it failed.
        return result.isSuccess
    }

    override suspend fun getCommentDetail(id: String?): CommentDetailResponse.Result.UserReport? {
        val result = api.getCommentDetail(id).apiResult()
        handleFailureInDefault(result.failureOrNull())
        // Null when the call fails or when the response has no result or no userReport.
        return result.getOrNull()?.result?.userReport
    }
}
