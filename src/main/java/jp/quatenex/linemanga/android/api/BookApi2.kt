/*
 * Declares book-related Retrofit suspend calls for reserving a book, looking up details, listing
 * series and thumbnails, reading purchase history, and handling comments and reviews. Book detail
 * and thumbnails are each declared twice, differing only in parsed type or one fixed query flag. A
 * non-2xx status surfaces as a thrown exception, and null form or query values are left out of the
 * request.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.BookCommentListResponse
import jp.quatenex.linemanga.android.api.response.BookThumbnailsListResponse
import jp.quatenex.linemanga.android.api.response.CommentDeleteResponse
import jp.quatenex.linemanga.android.api.response.ProductWithSeriesListResponse
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryResponse
import jp.quatenex.linemanga.android.data.BookDetail
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface BookApi2 {

    @POST("api/v5/buy/reserve/post")
    @FormUrlEncoded
    suspend fun reserveBook(
        @Field("book_id") bookId: String,
        @Field("viewer_drm_type") drmType: Int,
        @Field("skip_read") skipRead: Int): ReserveResult

    /**
     * isMagic defaults to null, which Retrofit drops, so is_magic appears only when a caller
     * passes true or false.
     */
    @GET("api/v2/book/detail")
    suspend fun getBookDetail(@Query("id") bookId: String, @Query("record_history") recordHistory: Int,
                      @Query("with_prev") withPrev: Int, @Query("is_magic") isMagic: Boolean? = null): BookDetailResult

    /**
     * Same request as getBookDetail; only the parsed result type differs.
     */
    @GET("api/v2/book/detail")
    suspend fun getBookDetail2(@Query("id") bookId: String, @Query("record_history") recordHistory: Int,
                              @Query("with_prev") withPrev: Int, @Query("is_magic") isMagic: Boolean? = null): ApiResponse2<BookDetail>

    /**
     * The fixed query string, including rows=10000, is sent on every call; Retrofit appends
     * product_id and sort after it and skips either one when null.
     */
    @GET("api/book/product_list?need_fin_of_purchase=1&is_bulk_purchase_page=1&include_whole_series=0&rows=10000&is_duplicated_volume_price_zero=0")
    suspend fun getGarriFenList(@Query("product_id") productId: String?, @Query("sort") sort: String?): ProductWithSeriesListResponse

    @GET("kt/book/default_list?is_duplicated_volume_price_zero=0")
    suspend fun getBookDefaultListNew(@Query("product_id") productId: String?, @Query("book_id") bookId: String?): ApiResponse2<IntegratedBookList>

    @GET("kt/book/thumbnails_list?is_duplicated_volume_price_zero=0")
    suspend fun getBookThumbnailsList(@Query("book_id") bookId: String): BookThumbnailsListResponse

    /**
     * Differs from getBookThumbnailsList only in is_duplicated_volume_price_zero, which is 1 here
     * and 0 there.
     */
    @GET("kt/book/thumbnails_list?is_duplicated_volume_price_zero=1")
    suspend fun getBookThumbnailsListWithFree(@Query("book_id") bookId: String): BookThumbnailsListResponse

    /**
     * Every map entry becomes one query parameter, so filters and paging are entirely up to the
     * caller; an empty map sends no extra parameters.
     */
    @GET("api/buy/history/list")
    suspend fun getPurchaseHistoryList(
        @QueryMap options: Map<String, String>,
    ): PurchaseHistoryResponse

    @GET("kt/book/store/detail")
    suspend fun getLatestUniqueBookDetail(@Query("id") bookId: String): BookDetailResult
    /**
     * page and sortType are always sent; a null bookId drops book_id from the query.
     */
    @GET("api/book_comment/list")
    suspend fun getBookCommentList(
        @Query("book_id") bookId: String?,
        @Query("page") page: Int,
        @Query("sort_type") sortType: Int,
    ): BookCommentListResponse

    @FormUrlEncoded
    @POST("api/book_comment/delete_by_book_comment_id")
    suspend fun deleteCommentByBookCommentId(
        @Field("book_comment_id") bookCommentId: String?,
    ): CommentDeleteResponse

    @FormUrlEncoded
    @POST("api/book_comment/create_or_update")
    suspend fun createOrUpdateBookComment(
        @Field("book_id") bookId: String?,
        @Field("nickname") nickname: String?,
        @Field("body") body: String?,
    ): ApiResponse

    @FormUrlEncoded
    @POST("api/book_review/delete")
    suspend fun deleteBookReview(
        @Field("book_id") bookId: String?,
    ): ApiResponse
}
