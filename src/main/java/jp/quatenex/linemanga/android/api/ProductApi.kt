package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ProductDetailResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Call-based counterpart of ProductApi2.getProductDetail on the same endpoint.
 */
interface ProductApi {
    @GET("api/product/detail")
    fun getProductDetail(@Query("id") bookId: String): Call<ProductDetailResponse>
}
