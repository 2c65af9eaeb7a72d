/*
 * Periodic-book endpoints, mixing suspend methods with Call methods that non-coroutine code
 * executes or enqueues. Some paths are declared more than once with different return models, so
 * the method chosen decides the parsing. Paths that start with a slash resolve from the host root,
 * while the rest are appended to the base URL path.
 */
package jp.quatenex.linemanga.android.api

import java.util.concurrent.TimeUnit
import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.PeriodicBannersResponse
import jp.quatenex.linemanga.android.api.response.PeriodicBookCommitResult
import jp.quatenex.linemanga.android.api.response.PeriodicBookListResponse
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryResponse
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryWithBuyEpochResponse
import jp.quatenex.linemanga.android.data.BookDetail
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.api.response.PeriodicHomeResponse
import jp.quatenex.linemanga.android.data.api.response.PeriodicWeeklyListResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PeriodicApi {
    /**
     * A null bookId is left out of the query string, so the request then has no id parameter.
     */
    @GET("api/periodic2/book/detail")
    @Deprecated("use getBookDetail3")
    suspend fun getBookDetail2(@Query("id") bookId: String?): BookDetailResult?

    @GET("api/periodic2/book/detail")
    suspend fun getBookDetail3(@Query("id") bookId: String): ApiResponse2<BookDetail>?

    @FormUrlEncoded
    @POST("api/v5/periodic2/commit")
    fun postCommit(
            @Field("book_id") bookId: String,
            @Field("selling_buy_price") sellingBuyPrice: Int? = null,
            @Field("selling_rental_price") sellingRentalPrice: Int? = null,
            @Field("is_bulk_purchase") isGarriFen: Boolean = false,
            @Field("coinback_amount") coinbackAmount: Int ?= null
    ): Call<PeriodicBookCommitResult>

    /**
     * A null genreId leaves genre_id out of the query entirely.
     */
    @GET("api/periodic2/daily_ranking")
    fun getDailyRankingList(
            @Query("page") page: Int,
            @Query("genre_id") genreId: String?
    ): Call<PeriodicBookListResponse>

    @GET("api/v3/periodic2/pay_history")
    suspend fun getPayHistory(@Query("page") page: Int): PurchaseHistoryResponse

    /**
     * The query map supplies every parameter, so callers must build keys such as last_buy_epoch
     * and page themselves; the suspend method below names them.
     */
    @Timeout(unit = TimeUnit.SECONDS, value = 300)
    @GET("/api/periodic2/pay_history_list")
    fun getPeriodicPurchaseHistoryListWithBuyEpoch(
            @QueryMap params: Map<String, String>
    ): Call<PurchaseHistoryWithBuyEpochResponse>

    /**
     * need_purchased_count defaults to 1, so callers can pass only lastBuyEpoch and page.
     */
    @Timeout(unit = TimeUnit.SECONDS, value = 300)
    @GET("/api/periodic2/pay_history_list")
    suspend fun getPeriodicPurchaseHistoryListWithBuyEpoch2(
            @Query("need_purchased_count") needPurchasedCount: Int = 1,
            @Query("last_buy_epoch") lastBuyEpoch: Int,
            @Query("page") page: Int
    ): PurchaseHistoryWithBuyEpochResponse

    /**
     * Each map entry becomes one query parameter; no filter is fixed here.
     */
    @GET("/api/periodic2/visit_history")
    fun getPeriodicVisitHistory(@QueryMap options: Map<String, String>): Call<PeriodicBookListResponse>

    /**
     * rows and page are always sent, while a null sort is omitted.
     */
    @GET("/kt/book/periodic_bulk_purchase_list")
    fun getGarriFenList(
        @Query("product_id") productId: String,
        @Query("page") page: Int,
        @Query("rows") rows: Int,
        @Query("sort") sort: String?
    ): Call<jp.quatenex.linemanga.android.api.response.PeriodicGarriFenBookListResponse>

    @GET("/api/v2/periodic2/book/read_popup")
    fun getPeriodicPurchasePopupV2(@Query("id") bookId: String): Call<jp.quatenex.linemanga.android.api.response.PeriodicPurchasePopupResponse>

    /**
     * Call form of book detail, parsed into BookDetailResult without the ApiResponse2 wrapper.
     */
    @GET("api/periodic2/book/detail")
    fun getBookDetail(@Query("id") bookId: String): Call<BookDetailResult>

    /**
     * Retrofit turns the gender enum into its query value with toString unless a converter factory
     * supplies a string converter.
     */
    @GET("/kt/periodic/weekly_banners")
    fun getPeriodicBanner(@Query("gender") gender: DraveRioGender): Call<PeriodicBannersResponse>

    @GET("/kt/periodic/home")
    fun getPeriodicHome(@Query("sort_type") sortType: String): Call<PeriodicHomeResponse>

    /**
     * A null subscriptionFirst or sortType is omitted; a Boolean is sent as the text true or
     * false.
     */
    @GET("/kt/periodic/weekly_list")
    fun getPeriodicWeeklyList(
        @Query("weekly_type") weeklyType: String,
        @Query("subscription_first") subscriptionFirst: Boolean?,
        @Query("sort_type") sortType: String?,
        @Query("page") page: Int
    ): Call<PeriodicWeeklyListResponse>
}
