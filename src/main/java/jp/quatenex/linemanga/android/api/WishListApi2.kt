/*
 * Declares suspend Retrofit calls that page through the wish list and that add or remove one
 * product by product_id.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.WishListResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WishListApi2 {

    @GET("api/wish_list2/list")
    suspend fun getWishList(@Query("page") page: Int): WishListResponse?

    @FormUrlEncoded
    @POST("api/wish_list2/create_or_update")
    suspend fun createOrUpdateWishList(@Field("product_id") productId: String): ApiResponse

    /**
     * Like create_or_update, this posts product_id form-encoded and returns the plain ApiResponse
     * rather than ApiResponse2.
     */
    @FormUrlEncoded
    @POST("api/wish_list2/delete")
    suspend fun deleteWishList(@Field("product_id") productId: String): ApiResponse

}
