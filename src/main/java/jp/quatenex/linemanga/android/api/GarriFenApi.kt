/*
 * Declares bulk-purchase promotion, registration and commit calls, mixing suspend calls with ones
 * that return a Call. kt/promotion/bulk_purchase/store/list is declared twice here, and
 * GarriFenApi2 declares it twice more, each with the same body type but differing in call style or
 * parsed result.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.PromotionGarriFenStoreResponse
import jp.quatenex.linemanga.android.api.response.PromotionInfoListResponse
import jp.quatenex.linemanga.android.api.response.RegisterGarriFenResponse
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.data.RequestBodyRegisterGarriFenList
import jp.quatenex.linemanga.android.data.purchase.CommitResult2

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface GarriFenApi {
    /**
     * Same endpoint as GarriFenApi2.postCommitBookStore, but parsed into
     * ApiResponse2<CommitResult2>.
     */
    @POST("kt/v6/commit")
    suspend fun postCommit(@Body body: RequestBodyCommit): ApiResponse2<CommitResult2>

    /**
     * Suspend twin of getPromotionInfoList, sending the same body to the same endpoint and parsing
     * the same response type.
     */
    @POST("kt/promotion/bulk_purchase/store/list")
    suspend fun getPromotionInfoList2(@Body body: RequestBodyPromotionInfoList): PromotionInfoListResponse

    /**
     * Unlike the suspend calls above, this and getPromotionGarriFenStore return a Call that
     * the caller must execute or enqueue.
     */
    @POST("kt/purchase/bulk/store")
    fun registerGarriFenList(@Body body: RequestBodyRegisterGarriFenList): Call<RegisterGarriFenResponse>

    /**
     * productId is substituted into the path and URL-encoded by Retrofit.
     */
    @GET("kt/promotion/bulk_purchase/store/{product_id}")
    fun getPromotionGarriFenStore(@Path(value = "product_id") productId: String): Call<PromotionGarriFenStoreResponse>

    @POST("kt/promotion/bulk_purchase/store/list")
    fun getPromotionInfoList(@Body body: RequestBodyPromotionInfoList): Call<PromotionInfoListResponse>
}
