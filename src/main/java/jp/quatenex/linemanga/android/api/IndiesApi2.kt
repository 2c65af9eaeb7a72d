/*
 * Indies endpoints, all suspending: reserving a book, the top data, book detail, four paged
 * product lists, and listing, posting or deleting book comments. Most paths resolve under the base
 * URL's path. The genre ranking path alone starts with a slash and resolves from the host root.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.BookCommentListResponse
import jp.quatenex.linemanga.android.api.response.CommentDeleteResponse
import jp.quatenex.linemanga.android.api.response.IndiesBookReserveResult
import jp.quatenex.linemanga.android.api.response.IndiesBookResult
import jp.quatenex.linemanga.android.api.response.IndiesProductListResult
import jp.quatenex.linemanga.android.api.response.IndiesResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IndiesApi2 {
    /**
     * A null bookId is dropped, so the reserve form is then sent without book_id.
     */
    @FormUrlEncoded
    @POST("api/v2/indies/reserve")
    suspend fun reserve(@Field("book_id") bookId: String?): IndiesBookReserveResult

    @GET("api/v2/indies")
    suspend fun getIndies(): IndiesResponse

    @GET("api/indies/book/detail")
    suspend fun getBookDetail(@Query("id") id: String?): IndiesBookResult

    /**
     * The recent, update and heating-up lists share the IndiesProductListResult shape and always
     * send the Int page.
     */
    @GET("api/indies/product/recent_list")
    suspend fun getIndiesRecentList(@Query("page") page: Int): IndiesProductListResult

    @GET("api/indies/product/update_list")
    suspend fun getIndiesUpdateList(@Query("page") page: Int): IndiesProductListResult

    @GET("api/indies/product/heatingup_ranking")
    suspend fun getIndiesHeatingUpList(@Query("page") page: Int): IndiesProductListResult

    /**
     * The leading slash makes this resolve against the host root, unlike its sibling lists. The
     * two URLs differ whenever the base URL carries a path. genreId is non-null and always sent.
     */
    @GET("/api/indies/product/genre_ranking")
    suspend fun getProductRanking(@Query("genre_id") genreId: String, @Query("page") page: Int): IndiesProductListResult

    /**
     * A null bookId drops that parameter, while page and sort_type are Ints and are always
     * present.
     */
    @GET("api/indies/book_comment/list")
    suspend fun getBookCommentList(
        @Query("book_id") bookId: String?,
        @Query("page") page: Int,
        @Query("sort_type") sortType: Int
    ): BookCommentListResponse

    /**
     * nickname and body are each omitted from the form when null, so a call can send only the
     * fields it has.
     */
    @FormUrlEncoded
    @POST("api/indies/book_comment/create_or_update")
    suspend fun createOrUpdateBookComment(
        @Field("book_id") bookId: String?,
        @Field("nickname") nickname: String?,
        @Field("body") body: String?
    ): ApiResponse

    /**
     * Takes the comment id as a String. The like endpoints in IineApi take the same kind of id as
     * a Long.
     */
    @FormUrlEncoded
    @POST("api/indies/book_comment/delete_by_indies_book_comment_id")
    suspend fun deleteCommentByIndiesBookCommentId(@Field("indies_book_comment_id") indiesBookCommentId: String?): CommentDeleteResponse
}
