/*
 * Suspending Retrofit endpoints for store book lists and rankings, each paged by number. The first
 * four methods take a genre and return StoreRankingListResponse. The /kt methods take a category
 * or genre path segment plus gender and return RankingListResponse. Two of them read one category
 * path into different response shapes.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.RankingCategoryResponse
import jp.quatenex.linemanga.android.api.response.RankingListResponse
import jp.quatenex.linemanga.android.api.response.StoreRankingListResponse
import jp.quatenex.linemanga.android.data.Categories
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RankingApi {

    @GET("api/v2/book/recent_list")
    suspend fun getNewBookList(
        @Query("genre_id") genreId: String,
        @Query("page") page: Int
    ): StoreRankingListResponse

    /**
     * The path fixes sort_type, so this method and getFreeBookRankingList call one endpoint and
     * differ only by sort_type 1 versus 0.
     */
    @GET("api/product/campaign/list?sort_type=1")
    suspend fun getFreeNewBookList(
        @Query("genre_id") genreId: String,
        @Query("page") page: Int
    ): StoreRankingListResponse

    @GET("api/v2/ranking/book_weekly_ranking")
    suspend fun getBookRanking(
        @Query("genre_id") genreId: String,
        @Query("page") page: Int
    ): StoreRankingListResponse

    @GET("api/product/campaign/list?sort_type=0")
    suspend fun getFreeBookRankingList(
        @Query("genre_id") genreId: String,
        @Query("page") page: Int
    ): StoreRankingListResponse

    /**
     * A leading slash makes Retrofit resolve the path from the host root. When left out, page and
     * rows default to 1 and 30.
     */
    @GET("/kt/ranking/{category}")
    suspend fun getRankingList(
        @Path("category") category: String,
        @Query("gender") gender: String,
        @Query("page") page: Int? = 1,
        @Query("rows") rows: Int? = 30
    ): RankingListResponse

    @GET("/kt/ranking")
    suspend fun getRankingCategory(): RankingCategoryResponse

    @GET("/kt/ranking/genre/{genreId}")
    suspend fun getGenreRankingList(
        @Path("genreId") genreId: String,
        @Query("gender") gender: String?,
        @Query("page") page: Int? = 1,
        @Query("rows") rows: Int? = 30
    ): RankingListResponse

    /**
     * Same path as getRankingCategory, with the body parsed into ApiResponse2 instead.
     */
    @GET("/kt/ranking")
    suspend fun getRankingCategories(): ApiResponse2<Categories>
}
