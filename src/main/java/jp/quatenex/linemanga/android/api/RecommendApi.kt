/*
 * Call-based Retrofit endpoints for recommendations. They cover end guides for an item, a periodic
 * list paged by page number and an after cursor, and creating or deleting hidden recommended
 * products. Callers receive a Call and decide whether to execute it on the current thread or
 * enqueue it.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.DradeDexRecommendManualResponse
import jp.quatenex.linemanga.android.api.response.DradeDexRecommendResponse
import jp.quatenex.linemanga.android.api.response.RecommendPeriodicResponse
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RecommendApi {

    @Deprecated("DON'T USE ME")
    @GET("api/recommend/manual_popup")
    fun getDradeDexRecommendManual(
        @Query("product_id") productId: String,
        @Query("volume") volume: Int
    ): Call<DradeDexRecommendManualResponse>

    @GET("api/v2/recommend/end_guide")
    fun getDradeDexRecommend(
        @Query("item_id") itemId: String
    ): Call<DradeDexRecommendResponse>

    /**
     * Same query and response type as getDradeDexRecommend, sent to the extra end-guide path.
     */
    @GET("api/recommend/extra_end_guide")
    fun getExtraDradeDexRecommend(
        @Query("item_id") itemId: String
    ): Call<DradeDexRecommendResponse>

    /**
     * When after is null, Retrofit leaves it out of the query.
     */
    @GET("api/recommend/periodic2/list")
    fun getRecommendList(
        @Query("page") page: Int,
        @Query("after") after: String?
    ): Call<RecommendPeriodicResponse>

    /**
     * reason_of_hiding is sent as a plain integer.
     */
    @POST("api/recommend/hidden_item/create")
    @FormUrlEncoded
    fun createRecommendHiddenItem(
        @Field("product_id") productId: String,
        @Field("reason_of_hiding") reasonOfHiding: Int
    ): Call<RecommendHiddenItemResponse>

    @POST("api/recommend/hidden_item/delete")
    @FormUrlEncoded
    fun deleteRecommendHiddenItem(
        @Field("product_id") productId: String
    ): Call<RecommendHiddenItemResponse>
}
