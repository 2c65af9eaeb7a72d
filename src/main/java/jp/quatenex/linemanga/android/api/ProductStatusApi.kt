/*
 * Asks which products have new books. productIds travels as a single String query value, so the
 * caller must pack any ids into that one string.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.bookshelf.ProductHasNewBook
import retrofit2.http.GET
import retrofit2.http.Query

interface ProductStatusApi {
    @GET("kt/product-status/hasNewBook")
    suspend fun getProductNewBookList(@Query("productIds") productIds: String): ApiResponse2<List<ProductHasNewBook>>
}
