/*
 * Endpoints for reporting comments and for managing the user's own reports. create, create2 and
 * createLegacy post the same six fields to the same create path. They differ only in the result:
 * data.api.response.ApiResponse, ApiResponse2<Unit>, or a Call of network.ApiResponse.
 * network.ApiResponse is a separate type with the same simple name, which is why those signatures
 * spell it out in full. The read-status, list, detail and delete methods return Calls and mirror
 * the suspend methods of CommentUserReportApi2.
 */
package jp.quatenex.linemanga.android.api

import retrofit2.http.Query
import retrofit2.http.GET
import retrofit2.Call
import jp.quatenex.linemanga.android.api.response.CommentReadStatusResponse
import jp.quatenex.linemanga.android.api.response.CommentListResponse
import jp.quatenex.linemanga.android.api.response.CommentDetailResponse
import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommentUserReportApi {
    @FormUrlEncoded
    @POST("api/comment_user_report/create")
    suspend fun create(
        @Field("book_review_id") bookReviewId: Long?,
        @Field("book_comment_id") bookCommentId: Long?,

        @Field("webtoons_comment_id") webtoonsCommentId: Long?,
        @Field("indies_book_comment_id") indiesBookCommentId: Long?,

        @Field("body") body: String?,
        @Field("report_reason") reportReasonId: Int
    ): ApiResponse

    /**
     * Posts exactly the same form as create. Only the wrapper the response is parsed into differs.
     */
    @FormUrlEncoded
    @POST("api/comment_user_report/create")
    suspend fun create2(
        @Field("book_review_id") bookReviewId: Long?,
        @Field("book_comment_id") bookCommentId: Long?,
        @Field("webtoons_comment_id") webtoonsCommentId: Long?,
        @Field("indies_book_comment_id") indiesBookCommentId: Long?,
        @Field("body") body: String?,
        @Field("report_reason") reportReasonId: Int
    ): ApiResponse2<Unit>

    /** Call-based counterpart of CommentUserReportApi2.commentReadStatus on the same endpoint. */
    @GET("api/comment_user_report/has_unread")
    fun getCommentReadStatus(): Call<CommentReadStatusResponse>

    /** Call-based counterpart of CommentUserReportApi2.getCommentList on the same endpoint. */
    @GET("api/comment_user_report/comment_list")
    fun getCommentList(@Query("page") page: Int): Call<CommentListResponse>

    /** Call-based counterpart of CommentUserReportApi2.getCommentDetail on the same endpoint. */
    @GET("api/comment_user_report/detail")
    fun getCommentDetail(@Query("fixed_comment_user_report_id") reportId: String?): Call<CommentDetailResponse>

    /** Call-based counterpart of CommentUserReportApi2.deleteComment on the same endpoint. */
    @FormUrlEncoded
    @POST("api/comment_user_report/delete")
    fun deleteComment(@Field("fixed_comment_user_report_id") reportId: String?): Call<jp.quatenex.linemanga.android.network.ApiResponse>

    /** Call-based counterpart of create on the same endpoint, for the Java report screen. */
    @FormUrlEncoded
    @POST("api/comment_user_report/create")
    fun createLegacy(
        @Field("book_review_id") bookReviewId: Long?,
        @Field("book_comment_id") bookCommentId: Long?,
        @Field("webtoons_comment_id") webtoonsCommentId: Long?,
        @Field("indies_book_comment_id") indiesBookCommentId: Long?,
        @Field("body") body: String?,
        @Field("report_reason") reportReasonId: Int
    ): Call<jp.quatenex.linemanga.android.network.ApiResponse>
}
