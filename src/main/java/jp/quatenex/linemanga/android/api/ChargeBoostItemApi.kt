/*
 * Retrofit declarations for the charge boost item endpoints: a paged list, a summary, using items
 * and usage info. Every method suspends, so callers get the parsed body directly and a failed HTTP
 * status is thrown as an exception. The paths have no leading slash, so they resolve under the
 * base URL's path.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ChargeBoostItemListResponse
import jp.quatenex.linemanga.android.api.response.ChargeBoostItemSummaryResponse
import jp.quatenex.linemanga.android.api.response.ChargeBoostItemUsageInfoResponse
import jp.quatenex.linemanga.android.api.response.ChargeBoostItemUseResultResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ChargeBoostItemApi {
    @GET("kt/charge_boost_items")
    suspend fun getChargeBoostItems(
        @Query("next_cursor") cursor: String?,
        @Query("limit") limit: Int?
    ): ChargeBoostItemListResponse

    @GET("kt/charge_boost_items/summary")
    suspend fun getChargeBoostItemSummary(): ChargeBoostItemSummaryResponse

    /**
     * All three fields are non-null, so each use request always carries id, kind and item_count in
     * its form body.
     */
    @FormUrlEncoded
    @POST("kt/charge_boost_items/use")
    suspend fun use(
        @Field("id") id: String,
        @Field("kind") kind: String,
        @Field("item_count") itemCount: Int
    ): ChargeBoostItemUseResultResponse

    @GET("kt/charge_boost_items/usage_info")
    suspend fun getUsageInfo(
        @Query("product_id") productId: String,
        @Query("use_reason") useReason: String
    ): ChargeBoostItemUsageInfoResponse
}
