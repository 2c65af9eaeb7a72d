/*
 * Suspend product lookups for plain product detail and periodic detail; the periodic one always
 * carries record_history=1 fixed in its path, with the id added as a query.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.PeriodicProductResult
import jp.quatenex.linemanga.android.api.response.ProductDetailResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ProductApi2 {
    @GET("api/product/detail")
    suspend fun getProductDetail(@Query("id") bookId: String): ProductDetailResponse?

    @GET("api/v3/product/periodic?record_history=1")
    suspend fun getPeriodicDetail(@Query("id") productId: String?): PeriodicProductResult?
}
