/*
 * Declares suspend Retrofit calls for the subscription bookshelf: a cursor-paged listing, the
 * new-episode, recommendation and unread-episode lists, and registering or removing subscriptions.
 * Indie products use api/subscription/create_or_update and delete with the indies_product_id
 * field. Integrated products use the integrated_product register and unregister paths with
 * product_id. deleteSubscription removes items by ids placed in a DELETE path. Paths starting with
 * a slash resolve from the host root, while the api/ paths resolve against the base URL path.
 */
package jp.quatenex.linemanga.android.api.bookshelf

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.SubscriptionListResponse
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsListResult
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SubscriptionsApi2 {

    /**
     * searchTagIdList repeats search_tag_id_list once per element, so an empty list adds nothing.
     * A null continuationCursor is left out of the query.
     */
    @GET("/kt/bookshelf/subscriptions/v3")
    suspend fun getReadProducts(
        @Query("restore_last_conditions") restoreLastConditions: Boolean,
        @Query("continuation_cursor") continuationCursor: String?,
        @Query("search_tag_id_list") searchTagIdList: List<String>,
        @Query("sort") sort: String
    ): ApiResponse2<SubscriptionsListResult?>?

    @GET("/kt/bookshelf/subscriptions/new_episode/list")
    suspend fun bookWithCampaignList(): ApiResponse2<List<BookWithCampaign?>?>

    /**
     * The payload is nullable, so callers must handle a response with no recommendation data.
     */
    @GET("/kt/bookshelf/subscriptions/recommendations")
    suspend fun bookshelfRecommendsList(): ApiResponse2<BookshelfRecommendComponentData?>

    /**
     * The four POSTs below are form-encoded, and each returns a nullable ApiResponse2 that carries
     * no payload.
     */
    @FormUrlEncoded
    @POST("api/subscription/create_or_update")
    suspend fun createOrUpdateIndiesProduct(@Field("indies_product_id") productId: String): ApiResponse2<Unit?>?

    @FormUrlEncoded
    @POST("api/subscription/integrated_product/register")
    suspend fun createOrUpdateIntegratedProduct(@Field("product_id") productId: String): ApiResponse2<Unit?>?

    @FormUrlEncoded
    @POST("api/subscription/delete")
    suspend fun deleteIndiesProduct(@Field("indies_product_id") productId: String): ApiResponse2<Unit?>?

    @FormUrlEncoded
    @POST("api/subscription/integrated_product/unregister")
    suspend fun deleteIntegratedProduct(@Field("product_id") productId: String): ApiResponse2<Unit?>?

    @DELETE("api/v2/subscription/delete/{productIds}")
    suspend fun deleteSubscription(@Path("productIds") productIds: String): ApiResponse2<Unit?>?

    /** 購読商品一覧のうち未読済みの話があるものを取得する */
    @GET("/kt/bookshelf/subscriptions/unread_episodes")
    suspend fun getNewEpisodeList(): SubscriptionListResponse
}
