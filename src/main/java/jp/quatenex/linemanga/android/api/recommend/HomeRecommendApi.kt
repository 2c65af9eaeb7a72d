/*
 * Declares Retrofit endpoints for the home recommendation screen, the free-wait list and the
 * new-arrival lists. The home calls come in deprecated forms returning HomeRecommendResponse and
 * newer forms returning ApiResponse2<HomeRecommendResult> for the same paths. The new-arrival
 * calls return Call rather than suspending.
 */
package jp.quatenex.linemanga.android.api.recommend

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.HomeRecommendResponse
import jp.quatenex.linemanga.android.data.MoreZeroPassResponse
import jp.quatenex.linemanga.android.data.api.recommend.NewArrivalListResponse
import jp.quatenex.linemanga.android.data.api.recommend.NewArrivalTokenPagingResponse
import jp.quatenex.linemanga.android.data.api.response.CategoryListResponse
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResult
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.recommend.SectionType
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeRecommendApi {
    /**
     * Paths starting with "/" resolve against the host root of the base URL, dropping any path it
     * has. Paths without the slash, like the zero_pass ones, resolve relative to it.
     */
    @Deprecated("")
    @GET("/kt/v2/home")
    suspend fun getHomeRecommends(
        @Query("gender") gender: Gender = Gender.UNKNOWN,
        @Query("memberActivityType") memberActivityType: MemberActivityType?,
        @Query("isPartialReload") isPartialReload: Boolean,
        @Query("isPullToRefresh") isPullToRefresh: Boolean = false
    ): HomeRecommendResponse

    @Deprecated("")
    @GET("/kt/v2/home/sections")
    suspend fun getHomeRecommends(
        @Query("gender") gender: Gender = Gender.UNKNOWN,
        @Query("memberActivityType") memberActivityType: MemberActivityType,
        @Query("sectionTypes") sectionTypes: List<@JvmSuppressWildcards SectionType>
    ): HomeRecommendResponse

    /**
     * Same request as the deprecated overload. The body is parsed into ApiResponse2, whose result
     * holds the HomeRecommendResult.
     */
    @GET("/kt/v2/home")
    suspend fun getHomeRecommends2(
        @Query("gender") gender: Gender = Gender.UNKNOWN,
        @Query("memberActivityType") memberActivityType: MemberActivityType?,
        @Query("isPartialReload") isPartialReload: Boolean,
        @Query("isPullToRefresh") isPullToRefresh: Boolean = false
    ): ApiResponse2<HomeRecommendResult>

    @GET("/kt/v2/home/sections")
    suspend fun getHomeRecommends2(
        @Query("gender") gender: Gender = Gender.UNKNOWN,
        @Query("memberActivityType") memberActivityType: MemberActivityType,
        @Query("sectionTypes") sectionTypes: List<@JvmSuppressWildcards SectionType>
    ): ApiResponse2<HomeRecommendResult>

    // 無料待ち返し
    @GET("kt/recommend/more/zero_pass")
    suspend fun getMoreZeroPass2(
        @Query("gender") gender: Gender,
        @Query("sortType") sortType: String,
        @Query("page") page: Int,
        @Query("rows") rows: Int = 20
    ): MoreZeroPassResponse

    /**
     * Unlike getMoreZeroPass2, sortType and rows may be null. Passing null leaves them out of the
     * URL, while the defaults still send rows=20.
     */
    @GET("kt/recommend/more/zero_pass")
    suspend fun getMoreZeroPass(
        @Query("gender") gender: Gender,
        @Query("sortType") sortType: String?,
        @Query("page") page: Int,
        @Query("rows") rows: Int? = 20
    ): MoreZeroPassResponse

    // 新着: the paths follow the zero_pass list above; the tree names only the methods.
    @GET("kt/recommend/more/new_arrival/categories")
    fun getNewArrivalCategoryList(): Call<CategoryListResponse>

    /**
     * Returns a Call, so nothing is sent until the caller runs execute or enqueue on it.
     */
    @GET("kt/recommend/more/new_arrival/subscription")
    fun getNewArrivalSubscription(@Query("page") page: Int): Call<NewArrivalListResponse>

    @GET("kt/recommend/more/new_arrival/genre")
    fun getNewArrivalGenre(@Query("genreId") genreId: String, @Query("page") page: Int): Call<NewArrivalListResponse>

    @GET("kt/recommend/more/new_arrival")
    fun getNewArrivalAll(@Query("gender") gender: Gender?, @Query("page") page: Int): Call<NewArrivalListResponse>

    /**
     * A null nextToken omits the token parameter. This paging uses the token from the previous
     * response alongside page.
     */
    @GET("kt/recommend/more/new_arrival/favorite_author")
    fun getNewArrivalFavoriteAuthor(@Query("page") page: Int, @Query("token") nextToken: String?): Call<NewArrivalTokenPagingResponse>
}
