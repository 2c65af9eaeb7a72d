/*
 * Suspending Retrofit GETs that search products by a name, paged by page and rows. All three
 * methods share parameters and response type. They differ only in path: product or author, product
 * only, or author only.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.SearchProductResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchProductApi {
    @GET("api/search_product/product_or_author")
    suspend fun getProductsByKeywordOrAuthor(
        @Query("name") name: String,
        @Query("page") page: Int,
        @Query("rows") perPage: Int
    ): SearchProductResponse

    @GET("api/search_product/product")
    suspend fun getProductsBySuggestProduct(
        @Query("name") name: String,
        @Query("page") page: Int,
        @Query("rows") perPage: Int
    ): SearchProductResponse

    @GET("api/search_product/author")
    suspend fun getProductsBySuggestAuthor(
        @Query("name") name: String,
        @Query("page") page: Int,
        @Query("rows") perPage: Int
    ): SearchProductResponse
}
