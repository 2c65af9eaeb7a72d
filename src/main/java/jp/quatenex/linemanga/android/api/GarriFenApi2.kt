/*
 * Declares suspend versions of the bulk-purchase promotion and commit calls found in GarriFenApi,
 * returning parsed bodies directly instead of Call objects.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.PromotionGarriFenStoreResponse
import jp.quatenex.linemanga.android.api.response.PromotionInfoListResponse
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.data.purchase.CommitResult2Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface GarriFenApi2 {

    /**
     * getPromotionInfoList and getPromotionInfoList2 send the same body to the same endpoint; the
     * first parses a PromotionInfoListResponse, the second an ApiResponse2 wrapping a map from
     * string keys to PromotionCampaignInfo.
     */
    @POST("kt/promotion/bulk_purchase/store/list")
    suspend fun getPromotionInfoList(@Body body: RequestBodyPromotionInfoList): PromotionInfoListResponse


    @POST("kt/promotion/bulk_purchase/store/list")
    suspend fun getPromotionInfoList2(@Body body: RequestBodyPromotionInfoList): ApiResponse2<Map<String, PromotionCampaignInfo>>

    /**
     * Suspend counterpart of GarriFenApi.getPromotionGarriFenStore, using the same path and
     * response type.
     */
    @GET("kt/promotion/bulk_purchase/store/{product_id}")
    suspend fun getPromotionGarriFenStore(@Path(value = "product_id") productId: String): PromotionGarriFenStoreResponse

    /**
     * Same endpoint as GarriFenApi.postCommit, but parsed into CommitResult2Response.
     */
    @POST("kt/v6/commit")
    suspend fun postCommitBookStore(@Body body: RequestBodyCommit): CommitResult2Response
}
