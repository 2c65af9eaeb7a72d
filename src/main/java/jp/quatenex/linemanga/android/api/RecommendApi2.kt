/*
 * Suspending Retrofit endpoints for hidden-recommendation lists, unhiding a product, and DradeDex
 * campaign and section data. The two hidden-list methods page by page number, an optional after
 * cursor and a row count. deleteRecommendHiddenItem posts to the same path, and returns the same
 * type, as the Call version in RecommendApi.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.DradeDexCampaignResponse
import jp.quatenex.linemanga.android.api.response.RecommendHiddenListResponse
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RecommendApi2 {
    @GET("api/recommend/hidden_item/store_product_list")
    suspend fun getStoreRecommendHiddenList(
        @Query("page") page: Int,
        @Query("after") after: String?,
        @Query("rows") rows: Int
    ): RecommendHiddenListResponse

    @GET("api/recommend/hidden_item/periodic_product_list")
    suspend fun getPeriodicRecommendHiddenList(
        @Query("page") page: Int,
        @Query("after") after: String?,
        @Query("rows") rows: Int
    ): RecommendHiddenListResponse

    @POST("api/recommend/hidden_item/delete")
    @FormUrlEncoded
    suspend fun deleteRecommendHiddenItem(
        @Field("product_id") productId: String
    ): RecommendHiddenItemResponse

    /**
     * A null productId drops product_id from the query.
     */
    @GET("kt/recommend/dradedex/campaign")
    suspend fun getDradeDexCampaign(
        @Query("product_id") productId: String?
    ): DradeDexCampaignResponse

    /**
     * Keyed by a book id rather than a product id; the sections arrive wrapped in ApiResponse2.
     */
    @GET("kt/v2/recommend/dradedex")
    suspend fun getRecommendDradeDexSections(
        @Query("book_id") bookId: String
    ): ApiResponse2<DradeDexSectionList>
}
