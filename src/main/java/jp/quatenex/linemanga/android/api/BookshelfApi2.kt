/*
 * Declares bookshelf suspend calls: a paged purchase history fetch, and new-episode and campaign
 * message lookups for one product or for several at once.
 */
package jp.quatenex.linemanga.android.api

import java.util.concurrent.TimeUnit

import jp.quatenex.linemanga.android.api.response.NewEpisodeAndCampaignMessageResponse
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryWithBuyEpochResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookshelfApi2 {
    /**
     * Carries a 300-second Timeout annotation; needPurchasedCount defaults to 1, while
     * lastBuyEpoch and page must always be supplied.
     */
    @Timeout(unit = TimeUnit.SECONDS, value = 300)
    @GET("api/bookshelf/purchase_history/list")
    suspend fun getPurchaseHistory(
        @Query("need_purchased_count") needPurchasedCount: Int = 1,
        @Query("last_buy_epoch") lastBuyEpoch: Int,
        @Query("page") page: Int
    ): PurchaseHistoryWithBuyEpochResponse

    @GET("kt/bookshelf/purchases/{productId}/new_episode_message")
    suspend fun getNewEpisodeAndCampaignMessage(
        @Path("productId") productId: String,
        @Query("isPeriodic") isPeriodic: Boolean,
    ): NewEpisodeAndCampaignMessageResponse

    /**
     * Each list element is sent as a repeated productIds form field; the leading slash resolves
     * against the host root, unlike the single-product path above.
     */
    @FormUrlEncoded
    @POST("/kt/bookshelf/purchases/new_episode_message")
    suspend fun getNewEpisodeAndCampaignMessageMulti(@Field("productIds") productIds: List<String>): NewEpisodeAndCampaignMessageResponse
}
