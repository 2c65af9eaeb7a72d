package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ReviewDetailResponse2
import jp.quatenex.linemanga.android.api.response.ReviewListResultResponse
import jp.quatenex.linemanga.android.api.response.ReviewTopResultResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Review API */
interface ReviewApi {
    /** Retrieve a list of reviews */
    @GET("api/book_review/list")
    suspend fun getBookReviewList(
        @Query("book_id") bookId: String?,
        @Query("page") page: Int,
        @Query("sort_type") sortType: Int
    ): ReviewListResultResponse

    /** Get the details of a review */
    @GET("api/book_review/detail")
    suspend fun getBookReviewDetail2(
        @Query("book_id") bookId: String
    ): ReviewDetailResponse2

    /** Get the top list of reviews */
    @GET("api/book_review/top_list")
    suspend fun getBookReviewTopList(
        @Query("book_id") bookId: String?
    ): ReviewTopResultResponse

    /** Post a review */
    @POST("api/book_review/create_or_update")
    @FormUrlEncoded
    suspend fun createOrUpdate2(
        @Field("book_id") bookId: String,
        @Field("valuation") valuation: String,
        @Field("nickname") nickname: String,
        @Field("body") body: String
    ): ApiResponse

    /** Call-based twin of getBookReviewList on the same path. */
    @GET("api/book_review/list")
    fun getBookReviewListLegacy(
        @Query("book_id") bookId: String?,
        @Query("page") page: Int,
        @Query("sort_type") sortType: Int
    ): Call<ReviewListResultResponse>
}
