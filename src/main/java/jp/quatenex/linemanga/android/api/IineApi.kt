/*
 * Like endpoints at two levels. createOrUpdate and delete like a whole book or an indies book. The
 * review_comment_create and review_comment_cancel paths like a review or comment, with one method
 * per id kind, and each method sends only its own id field. Call-based methods, some deprecated or
 * named Legacy, sit beside suspend ones on the same paths. The suspend ones return a nullable
 * data.api.response.ApiResponse, while several Call ones use the separate network.ApiResponse.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.IineResult
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IineApi {
    /**
     * Null ids are dropped from the form. Which id is set decides whether the request names a book
     * or an indies book.
     */
    @FormUrlEncoded
    @POST("api/iine/create_or_update")
    fun createOrUpdate(
        @Field("book_id") bookId: String?,
        @Field("indies_book_id") indiesBookId: String?
    ): Call<IineResult>

    @FormUrlEncoded
    @POST("api/iine/delete")
    fun delete(
        @Field("book_id") bookId: String?,
        @Field("indies_book_id") indiesBookId: String?
    ): Call<IineResult>

    /**
     * Returns a Call of data.api.response.ApiResponse. The replacement named in the annotation
     * posts the same field to the same path but suspends.
     */
    @Deprecated("Use createReviewOrCommentByBookReviewId")
    @FormUrlEncoded
    @POST("api/iine/review_comment_create")
    fun createReviewOrCommentByBookReviewIdLegacy(@Field("book_review_id") bookReviewId: Long): Call<ApiResponse>

    /**
     * The nullable return type matters. With a non-null type, a Retrofit suspend call throws when
     * the response has no body, but with ApiResponse? an empty body comes back as null. Every
     * suspend method here that returns ApiResponse? behaves the same way.
     */
    @FormUrlEncoded
    @POST("api/iine/review_comment_create")
    suspend fun createReviewOrCommentByBookReviewId(@Field("book_review_id") bookReviewId: Long): ApiResponse?

    @FormUrlEncoded
    @POST("api/iine/review_comment_create")
    suspend fun createReviewOrCommentByBookCommentId(@Field("book_comment_id") bookCommentId: Long): ApiResponse?

    @FormUrlEncoded
    @POST("api/iine/review_comment_create")
    suspend fun createReviewOrCommentByIndiesBookCommentId(@Field("indies_book_comment_id") indiesBookCommentId: Long): ApiResponse?

    @Deprecated("Use cancelReviewOrCommentByBookReviewId")
    @FormUrlEncoded
    @POST("api/iine/review_comment_cancel")
    fun cancelReviewOrCommentByBookReviewIdLegacy(@Field("book_review_id") bookReviewId: Long): Call<ApiResponse>

    /**
     * Mirrors the suspend create methods on the cancel path: one overload per id kind, each
     * returning null on an empty body.
     */
    @FormUrlEncoded
    @POST("api/iine/review_comment_cancel")
    suspend fun cancelReviewOrCommentByBookReviewId(@Field("book_review_id") bookReviewId: Long): ApiResponse?

    @FormUrlEncoded
    @POST("api/iine/review_comment_cancel")
    suspend fun cancelReviewOrCommentByBookCommentId(@Field("book_comment_id") bookCommentId: Long): ApiResponse?

    @FormUrlEncoded
    @POST("api/iine/review_comment_cancel")
    suspend fun cancelReviewOrCommentByIndiesBookCommentId(@Field("indies_book_comment_id") indiesBookCommentId: Long): ApiResponse?

    /** Same endpoint as the other review_comment_create calls, for a webtoon episode comment. */
    @FormUrlEncoded
    @POST("api/iine/review_comment_create")
    fun createReviewOrCommentByWebtoonsCommentId(@Field("webtoons_comment_id") webtoonsCommentId: Long): Call<jp.quatenex.linemanga.android.network.ApiResponse>

    /** Call-based counterpart of createReviewOrCommentByBookCommentId, for the Java comment screen. */
    @FormUrlEncoded
    @POST("api/iine/review_comment_create")
    fun createReviewOrCommentByBookCommentIdLegacy(@Field("book_comment_id") bookCommentId: Long): Call<jp.quatenex.linemanga.android.network.ApiResponse>

    /** Call-based counterpart of createReviewOrCommentByIndiesBookCommentId, for the Java comment screen. */
    @FormUrlEncoded
    @POST("api/iine/review_comment_create")
    fun createReviewOrCommentByIndiesBookCommentIdLegacy(@Field("indies_book_comment_id") indiesBookCommentId: Long): Call<jp.quatenex.linemanga.android.network.ApiResponse>
}
