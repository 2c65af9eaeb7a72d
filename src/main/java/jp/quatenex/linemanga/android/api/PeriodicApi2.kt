/*
 * Coroutine versions of the periodic-book endpoints, plus reservation and read-complete calls. The
 * reserve path is declared twice: once sending only book_id and parsing into ReserveResult, and
 * once also sending the DRM type and video flag and parsing into PeriodicBookReserveResult. The
 * method chosen therefore decides both the form that is sent and the model that is returned.
 * Nullable return types mark the calls whose callers must handle a null.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.PeriodicBannersResponse
import jp.quatenex.linemanga.android.api.response.PeriodicBookReserveResult
import jp.quatenex.linemanga.android.api.response.PeriodicGarriFenBookListResponse
import jp.quatenex.linemanga.android.api.response.PeriodicPurchasePopupResponse
import jp.quatenex.linemanga.android.api.response.ReadCompleteQuestResponse
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.api.response.PeriodicHomeResponse
import jp.quatenex.linemanga.android.data.api.response.PeriodicWeeklyListResponse
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface PeriodicApi2 {
    /**
     * Same detail path as PeriodicApi.getBookDetail, but returns a nullable BookDetailResult
     * directly.
     */
    @GET("api/periodic2/book/detail")
    suspend fun getBookDetail(@Query("id") bookId: String): BookDetailResult?

    @GET("/kt/book/periodic_bulk_purchase_list")
    suspend fun getGarriFenList(
            @Query("product_id") productId: String,
            @Query("page") page: Int,
            @Query("rows") rows: Int,
            @Query("sort") sort: String?
    ): PeriodicGarriFenBookListResponse?

    @GET("/api/v2/periodic2/book/read_popup")
    suspend fun getPeriodicPurchasePopupV2(@Query("id") bookId: String): PeriodicPurchasePopupResponse

    /**
     * sortType is required here, unlike the nullable sort in getGarriFenList.
     */
    @GET("/kt/periodic/home")
    suspend fun getPeriodicHome(@Query("sort_type") sortType: String): PeriodicHomeResponse?

    // 予約API
    @FormUrlEncoded
    @POST("api/v5/periodic2/reserve")
    suspend fun postReserveToReserveResult(
            @Field("book_id") bookId: String
    ): ReserveResult

    /**
     * Sends drmType and requiredVideo as integer form fields beside book_id, whereas
     * postReserveToReserveResult sends book_id alone.
     */
    @FormUrlEncoded
    @POST("api/v5/periodic2/reserve")
    suspend fun postReserveToPeriodicResult(
            @Field("book_id") bookId: String,
            @Field("viewer_drm_type") drmType: Int,
            @Field("required_video") requiredVideo: Int
    ): PeriodicBookReserveResult

    /**
     * A PUT with a form-encoded body, since FormUrlEncoded applies to any method that has a body.
     */
    @FormUrlEncoded
    @PUT("/kt/read_complete")
    suspend fun putReadComplete(@Field("book_id") bookId: String): ReadCompleteQuestResponse

    /**
     * A null subscriptionFirst or sortType is left out of the query.
     */
    @GET("/kt/periodic/weekly_list")
    suspend fun getPeriodicWeeklyList(
            @Query("weekly_type") weeklyType: String,
            @Query("subscription_first") subscriptionFirst: Boolean?,
            @Query("sort_type") sortType: String?,
            @Query("page") page: Int
    ): PeriodicWeeklyListResponse

    /**
     * With no argument the gender defaults to UNKNOWN, so callers without a known gender still
     * send one.
     */
    @GET("/kt/periodic/weekly_banners")
    suspend fun getPeriodicBanner(@Query("gender")  gender: DraveRioGender = DraveRioGender.UNKNOWN): PeriodicBannersResponse?

}
