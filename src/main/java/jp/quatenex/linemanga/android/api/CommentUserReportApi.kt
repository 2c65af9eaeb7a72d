package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommentUserReportApi {
    /**
     * Retrofit omits null fields, so only the non-null id arguments are posted. report_reason is a
     * non-null Int and is always sent.
     */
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
     * Same path and fields as create. Only the decoded response type differs, and it wraps no
     * payload.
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
}
