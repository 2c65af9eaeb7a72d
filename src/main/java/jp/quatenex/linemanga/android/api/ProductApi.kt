package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.PeriodicProductResult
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

    /** Call-based counterpart of ProductApi2.getPeriodicDetail on the same endpoint. */
    @GET("api/v3/product/periodic?record_history=1")
    fun getPeriodicDetail(@Query("id") productId: String?): Call<PeriodicProductResult>

    /** Books related to a periodic product, a page at a time. Not in the endpoint survey; the path follows getPeriodicDetail. */
    @GET("api/v3/product/periodic/related_books")
    fun getPeriodicRelatedBooks(
        @Query("id") productId: String?,
        @Query("page") page: Int
    ): Call<jp.quatenex.linemanga.android.api.response.BookDTOListResponse>
}
