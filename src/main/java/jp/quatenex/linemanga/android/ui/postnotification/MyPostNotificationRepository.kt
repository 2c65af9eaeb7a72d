/*
 * Declares the data operations to delete a reported comment and to fetch its report details by id.
 */
package jp.quatenex.linemanga.android.ui.postnotification

import jp.quatenex.linemanga.android.api.response.CommentDetailResponse

interface MyPostNotificationRepository {
    suspend fun deleteComment(id: String?): Boolean

    suspend fun getCommentDetail(id: String?): CommentDetailResponse.Result.UserReport?
}
