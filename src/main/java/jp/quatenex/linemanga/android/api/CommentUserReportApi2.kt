/*
 * Suspend versions of the report read-status, list, detail and delete endpoints. Each throws on a
 * failed HTTP status instead of handing back a Call.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.CommentDetailResponse
import jp.quatenex.linemanga.android.api.response.CommentListResponse
import jp.quatenex.linemanga.android.api.response.CommentReadStatusResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CommentUserReportApi2 {
    @GET("api/comment_user_report/has_unread")
    suspend fun commentReadStatus(): CommentReadStatusResponse

    /**
     * page is a non-null Int, so it is always present in the query.
     */
    @GET("api/comment_user_report/comment_list")
    suspend fun getCommentList(@Query("page") page: Int): CommentListResponse

    /**
     * A null reportId drops the query parameter entirely rather than sending an empty value.
     */
    @GET("api/comment_user_report/detail")
    suspend fun getCommentDetail(@Query("fixed_comment_user_report_id") reportId: String?): CommentDetailResponse

    /**
     * reportId is posted under the same key that getCommentDetail queries by. A null reportId sends a
     * form body without that field.
     */
    @FormUrlEncoded
    @POST("api/comment_user_report/delete")
    suspend fun deleteComment(@Field("fixed_comment_user_report_id") reportId: String?): ApiResponse
}
